/*
 * Stand-in for the native BASSenc add-on. Real work: BASS_Encode_Start writes a PCM WAV file in
 * the channel's own format, fed with every byte later read through BASS_ChannelGetData, and the
 * header sizes are filled in when the channel ends or is freed. Plain stand-in: the flags,
 * callback and user arguments are ignored, so the output is always PCM WAV (never OGG/MP3).
 */
package com.un4seen.bass;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class BASSenc {
    /** Starts writing the channel's audio to file as WAV; an earlier encoder on it is finished. */
    public static int BASS_Encode_Start(int handle, String file, int flags, Object proc,
            Object user) {
        synchronized (BASS.class) {
            BASS.Chan c = BASS.chan(handle);
            if (c == null) return 0;
            RandomAccessFile out = null;
            try {
                // file is always the WAV path and an earlier encoder is ended; BASSenc runs file
                // as an encoder command line unless BASS_ENCODE_PCM is set, and lets several
                // encoders share a channel.
                out = new RandomAccessFile(file, "rw");
                out.setLength(0);
                out.write(header(c.audio(), 0));
            } catch (IOException | RuntimeException e) {
                close(out);
                return BASS.fail(BASS.BASS_ERROR_CREATE);
            }
            finish(c);
            c.out = out;
            c.outSize = 0;
            return BASS.newHandle();
        }
    }

    /** Appends sample bytes to the channel's encoder, if any; an I/O error ends the encoder. */
    static void write(BASS.Chan c, byte[] data, int offset, int length) {
        if (c.out == null) return;
        try {
            c.out.write(data, offset, length);
            c.outSize += length;
        } catch (IOException e) {
            close(c.out);
            c.out = null;
        }
    }

    /** Pads an odd data chunk, patches the header sizes and closes the channel's encoder file. */
    static void finish(BASS.Chan c) {
        if (c.out == null) return;
        try {
            if ((c.outSize & 1) != 0) c.out.write(0);
            c.out.seek(0);
            c.out.write(header(c.audio(), c.outSize));
        } catch (IOException ignored) {
            // the file stays as far as it got
        }
        close(c.out);
        c.out = null;
    }

    private static byte[] header(BASS.Chan format, long size) {
        int frame = format.frame();
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (36 + size + (size & 1)));
        h.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1);
        h.putShort((short) format.chans).putInt(format.rate).putInt(format.rate * frame);
        h.putShort((short) frame).putShort((short) format.bits);
        h.put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) size);
        return h.array();
    }

    private static void close(RandomAccessFile out) {
        try {
            if (out != null) out.close();
        } catch (IOException ignored) {
            // nothing more to do
        }
    }
}
