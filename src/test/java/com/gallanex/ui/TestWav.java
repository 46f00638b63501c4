/*
 * Builds an in-memory WAV: a 44-byte RIFF header followed by a ramp of 16-bit samples.
 */
package com.gallanex.ui;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Test data: 44.1 kHz mono 16-bit PCM in a WAV file, as WaveRecorder writes it. */
final class TestWav {
    static byte[] oneSecond() {
        return ofSamples(44100);
    }

    static byte[] ofSamples(int samples) {
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8, and the byte rate of 88200 is 44100 samples
        // times 2 bytes.
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // Values wrap past 32767 through the cast, e.g. i = 2521 gives 32773, which becomes
            // -32763.
            wav.putShort((short) (i * 13));
        }
        return wav.array();
    }
}
