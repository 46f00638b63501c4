/*
 * Stand-in for the native BASS audio library (com.un4seen.bass), which cannot be used here.
 * Real work: PCM WAV files are parsed and their sample bytes kept in memory; lengths, positions,
 * byte/second conversions, decoding with BASS_ChannelGetData (fed to an attached BASSenc encoder)
 * and FX parameter storage (reached through the fx handles BASS_ChannelSetFX returns) behave like
 * the library. Plain stand-in: there is no output device,
 * so playing makes no sound and does not move the position; FX and attributes are only stored,
 * never applied to the audio; no module formats or plugins can be loaded; stream flags, the
 * file offset/length arguments and FX priorities are ignored.
 * Every call shares the one lock on BASS.class. Error codes are per thread, as in BASS.
 */
package com.un4seen.bass;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BASS {
    public static final int BASS_POS_BYTE = 0;
    public static final int BASS_SAMPLE_FLOAT = 256;
    public static final int BASS_STREAM_DECODE = 0x200000;

    static final int BASS_OK = 0;
    static final int BASS_ERROR_FILEOPEN = 2;
    static final int BASS_ERROR_HANDLE = 5;
    static final int BASS_ERROR_ILLPARAM = 20;
    static final int BASS_ERROR_CREATE = 33;
    static final int BASS_ERROR_NOTAVAIL = 37;
    static final int BASS_ERROR_FILEFORM = 41;
    static final int BASS_ERROR_ENDED = 45;

    private static final ThreadLocal<Integer> ERROR = ThreadLocal.withInitial(() -> BASS_OK);
    private static final Map<Integer, Chan> CHANS = new HashMap<>();
    private static final Map<Integer, Integer> CONFIG = new HashMap<>();
    private static int lastHandle = 0x10000;

    /** One stream. A tempo stream has src set and uses its source's audio, format and position. */
    static final class Chan {
        int handle, rate, chans, bits, pos, state; // state: 0 stopped, 1 playing, 3 paused
        byte[] data;
        Chan src;
        boolean freeSource; // a tempo stream made with BASS_FX_FREESOURCE
        RandomAccessFile out; // BASSenc output file, or null
        long outSize;
        final Map<Integer, Float> attribs = new HashMap<>();
        final Map<Integer, Integer> fx = new HashMap<>(); // fx handle -> fx type
        final Map<Class<?>, Map<String, Object>> params = new HashMap<>();

        Chan audio() {
            return src == null ? this : src.audio();
        }

        int frame() {
            return chans * bits / 8;
        }
    }

    // DX8 distortion: gain, edge, post-EQ centre, post-EQ bandwidth, pre-lowpass cutoff
    public static class BASS_DX8_DISTORTION {
        public float fGain, fEdge, fPostEQCenterFrequency, fPostEQBandwidth, fPreLowpassCutoff;
    }

    // DX8 chorus: wet/dry mix, depth, feedback, frequency, waveform, delay, phase
    public static class BASS_DX8_CHORUS {
        public float fWetDryMix, fDepth, fFeedback, fFrequency;
        public int lWaveform;
        public float fDelay;
        public int lPhase;
    }

    // DX8 flanger: same fields as the chorus
    public static class BASS_DX8_FLANGER {
        public float fWetDryMix, fDepth, fFeedback, fFrequency;
        public int lWaveform;
        public float fDelay;
        public int lPhase;
    }

    // DX8 reverb: input gain, reverb mix, reverb time, high-frequency RT ratio
    public static class BASS_DX8_REVERB {
        public float fInGain, fReverbMix, fReverbTime, fHighFreqRTRatio;
    }

    // DX8 parametric EQ: centre, bandwidth, gain
    public static class BASS_DX8_PARAMEQ {
        public float fCenter, fBandwidth, fGain;
    }

    static int newHandle() {
        return ++lastHandle;
    }

    static Chan add(Chan c) {
        c.handle = newHandle();
        CHANS.put(c.handle, c);
        return c;
    }

    /** Looks a stream up and sets the error code to BASS_OK or BASS_ERROR_HANDLE. */
    static Chan chan(int handle) {
        Chan c = CHANS.get(handle);
        ERROR.set(c == null ? BASS_ERROR_HANDLE : BASS_OK);
        return c;
    }

    /** Sets the calling thread's error code; true when it is BASS_OK. */
    static boolean error(int code) {
        ERROR.set(code);
        return code == BASS_OK;
    }

    static int fail(int code) {
        error(code);
        return 0;
    }

    /**
     * Arguments are ignored and this always succeeds; BASS opens the given output device and fails
     * a second call with BASS_ERROR_ALREADY.
     */
    public static synchronized boolean BASS_Init(int device, int freq, int flags) {
        return error(BASS_OK);
    }

    /** Frees every stream, closing any encoder; config values are kept. */
    public static synchronized boolean BASS_Free() {
        for (Chan c : new ArrayList<>(CHANS.values())) free(c);
        return error(BASS_OK);
    }

    /**
     * Any option reads as 0 until set, unlike BASS, which returns -1 with BASS_ERROR_ILLPARAM for
     * an option it does not know.
     */
    public static synchronized int BASS_GetConfig(int option) {
        error(BASS_OK);
        return CONFIG.getOrDefault(option, 0);
    }

    public static synchronized boolean BASS_SetConfig(int option, int value) {
        CONFIG.put(option, value);
        return error(BASS_OK);
    }

    public static synchronized int BASS_PluginLoad(String file, int flags) {
        return unsupported(file);
    }

    /** Fails with BASS_ERROR_FILEFORM for a file that is there, BASS_ERROR_FILEOPEN otherwise. */
    private static int unsupported(String file) {
        boolean exists = file != null && new File(file).isFile();
        return fail(exists ? BASS_ERROR_FILEFORM : BASS_ERROR_FILEOPEN);
    }

    /** No plugin is ever loaded: 0 ("all plugins") succeeds, anything else is a bad handle. */
    public static synchronized boolean BASS_PluginFree(int handle) {
        return error(handle == 0 ? BASS_OK : BASS_ERROR_HANDLE);
    }

    public static int BASS_ErrorGetCode() {
        return ERROR.get();
    }

    public static synchronized boolean BASS_SetVolume(float volume) {
        return error(volume >= 0 && volume <= 1 ? BASS_OK : BASS_ERROR_ILLPARAM);
    }

    /** Opens a RIFF/WAVE file with PCM data; other chunks are skipped. */
    public static synchronized int BASS_StreamCreateFile(String file, long offset, long length,
            int flags) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(Paths.get(file));
        } catch (IOException | RuntimeException e) {
            return fail(BASS_ERROR_FILEOPEN);
        }
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (bytes.length < 12 || !tag(bytes, 0).equals("RIFF") || !tag(bytes, 8).equals("WAVE"))
            return fail(BASS_ERROR_FILEFORM);
        Chan c = new Chan();
        int format = 0;
        for (int p = 12; p + 8 <= bytes.length; ) {
            int size = b.getInt(p + 4), body = p + 8;
            int n = size < 0 || size > bytes.length - body ? bytes.length - body : size;
            if (tag(bytes, p).equals("fmt ") && n >= 16) {
                format = b.getShort(body);
                c.chans = b.getShort(body + 2);
                c.rate = b.getInt(body + 4);
                c.bits = b.getShort(body + 14);
            } else if (tag(bytes, p).equals("data")) {
                c.data = Arrays.copyOfRange(bytes, body, body + n);
            }
            p = body + n + (n & 1);
        }
        // Only integer PCM passes (format 1); BASS also opens IEEE float WAV files.
        if (format != 1 || c.chans <= 0 || c.rate <= 0 || c.data == null
                || c.bits % 8 != 0 || c.bits < 8 || c.bits > 32)
            return fail(BASS_ERROR_FILEFORM);
        c.data = Arrays.copyOf(c.data, c.data.length - c.data.length % c.frame());
        error(BASS_OK);
        return add(c).handle;
    }

    private static String tag(byte[] bytes, int at) {
        return new String(bytes, at, 4, StandardCharsets.US_ASCII);
    }

    /** Frees the stream, finishing its encoder; a BASS_FX_FREESOURCE tempo stream frees its source. */
    public static synchronized boolean BASS_StreamFree(int handle) {
        Chan c = chan(handle);
        if (c != null) free(c);
        return c != null;
    }

    private static void free(Chan c) {
        CHANS.remove(c.handle);
        BASSenc.finish(c);
        if (c.src != null && c.freeSource) free(c.src);
    }

    /** No module formats are supported, so this always fails, as BASS_PluginLoad does. */
    public static synchronized int BASS_MusicLoad(String file, long offset, int length, int flags,
            int freq) {
        return unsupported(file);
    }

    /**
     * Decode streams can be played here; BASS fails them with BASS_ERROR_DECODE.
     */
    public static synchronized boolean BASS_ChannelPlay(int handle, boolean restart) {
        Chan c = chan(handle);
        if (c == null) return false;
        if (restart) c.audio().pos = 0;
        c.state = 1;
        return true;
    }

    public static synchronized boolean BASS_ChannelPause(int handle) {
        Chan c = chan(handle);
        if (c != null) c.state = 3;
        return c != null;
    }

    public static synchronized boolean BASS_ChannelStop(int handle) {
        Chan c = chan(handle);
        if (c != null) c.state = 0;
        return c != null;
    }

    public static synchronized long BASS_ChannelGetLength(int handle, int mode) {
        Chan c = chan(handle);
        if (c == null) return -1;
        if (mode == BASS_POS_BYTE) return c.audio().data.length;
        error(BASS_ERROR_NOTAVAIL);
        return -1;
    }

    public static synchronized double BASS_ChannelBytes2Seconds(int handle, long pos) {
        Chan c = chan(handle);
        if (c == null) return -1;
        Chan a = c.audio();
        return (double) pos / ((long) a.rate * a.frame());
    }

    /** Rounded down to a whole sample frame. */
    public static synchronized long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        Chan c = chan(handle);
        if (c == null) return -1;
        Chan a = c.audio();
        return (long) (pos * a.rate) * a.frame();
    }

    /** Byte positions only. */
    public static synchronized long BASS_ChannelGetPosition(int handle, int mode) {
        Chan c = chan(handle);
        if (c == null) return -1;
        if (mode == BASS_POS_BYTE) return c.audio().pos;
        error(BASS_ERROR_NOTAVAIL);
        return -1;
    }

    /** Byte positions only; the position is clamped to the stream and rounded down to a frame. */
    public static synchronized boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        Chan c = chan(handle);
        if (c == null) return false;
        if (mode != BASS_POS_BYTE) return error(BASS_ERROR_NOTAVAIL);
        Chan a = c.audio();
        // BASS fails a position past the end with BASS_ERROR_POSITION instead of clamping it.
        long p = Math.max(0, Math.min(pos, a.data.length));
        a.pos = (int) (p - p % a.frame());
        return true;
    }

    /** Stored only: tempo, pitch and the rest do not change the audio. */
    public static synchronized boolean BASS_ChannelSetAttribute(int handle, int attrib,
            float value) {
        Chan c = chan(handle);
        if (c != null) c.attribs.put(attrib, value);
        return c != null;
    }

    /** Records the effect type on the channel and returns a new fx handle; nothing is applied. */
    public static synchronized int BASS_ChannelSetFX(int handle, int type, int priority) {
        Chan c = chan(handle);
        if (c == null) return 0;
        // Any type number is accepted; BASS fails an unknown one with BASS_ERROR_ILLTYPE.
        int fx = newHandle();
        c.fx.put(fx, type);
        return fx;
    }

    /** Copies back what was stored for this channel and params' class (none: untouched, true). */
    public static synchronized boolean BASS_FXGetParameters(int handle, Object params) {
        Chan c = fxChan(handle);
        if (c == null) return false;
        Map<String, Object> values = params == null ? null : c.params.get(params.getClass());
        return copy(params, values == null ? new HashMap<>() : values, false);
    }

    /** Stores a copy of params' public field values for this channel and params' class. */
    public static synchronized boolean BASS_FXSetParameters(int handle, Object params) {
        Chan c = fxChan(handle);
        if (c == null) return false;
        Map<String, Object> values = new HashMap<>();
        if (!copy(params, values, true)) return false;
        c.params.put(params.getClass(), values);
        return true;
    }

    /** The channel that an fx handle was set on; anything else is BASS_ERROR_HANDLE. */
    private static Chan fxChan(int handle) {
        for (Chan c : CHANS.values())
            if (c.fx.containsKey(handle)) return chan(c.handle);
        error(BASS_ERROR_HANDLE);
        return null;
    }

    private static boolean copy(Object obj, Map<String, Object> values, boolean save) {
        if (obj == null) return error(BASS_ERROR_ILLPARAM);
        try {
            for (Field f : obj.getClass().getFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0) continue;
                if (save) values.put(f.getName(), f.get(obj));
                else if (values.containsKey(f.getName())) f.set(obj, values.get(f.getName()));
            }
            return true;
        } catch (IllegalAccessException e) {
            return error(BASS_ERROR_ILLPARAM);
        }
    }

    /** Reads the next bytes into buffer (cleared, then flipped) and the encoder; -1 at the end. */
    public static synchronized int BASS_ChannelGetData(int handle, ByteBuffer buffer, int length) {
        Chan c = chan(handle);
        if (c == null) return -1;
        if (buffer == null) {
            error(BASS_ERROR_ILLPARAM);
            return -1;
        }
        Chan a = c.audio();
        if (a.pos >= a.data.length) {
            BASSenc.finish(c);
            error(BASS_ERROR_ENDED);
            return -1;
        }
        // length is a plain byte count here; BASS reads flag bits in it, such as FFT requests,
        // which give 0 bytes here.
        int n = Math.max(0, Math.min(Math.min(length, buffer.capacity()), a.data.length - a.pos));
        buffer.clear();
        buffer.put(a.data, a.pos, n).flip();
        BASSenc.write(c, a.data, a.pos, n);
        a.pos += n;
        return n;
    }
}
