/*
 * Stand-in for the native BASS_FX add-on. Real work: a tempo stream is a handle of its own whose
 * audio, format, length and position are those of its source, so reading it reads the source.
 * Plain stand-in: tempo and pitch are not applied (the audio passes unchanged) and the effect
 * parameter classes below only carry values for BASS_FXSetParameters/BASS_FXGetParameters.
 */
package com.un4seen.bass;

public class BASS_FX {
    /** BASS_FX_TempoCreate flag: freeing the tempo stream frees its source as well. */
    public static final int BASS_FX_FREESOURCE = 0x10000;

    // Echo: dry mix, wet mix, feedback, delay, channels
    public static class BASS_BFX_ECHO2 {
        public float fDryMix, fWetMix, fFeedback, fDelay;
        public int lChannel;
    }

    // Biquad filter: filter type, centre, gain, bandwidth, Q, shelf slope, channels
    public static class BASS_BFX_BQF {
        public int lFilter;
        public float fCenter, fGain, fBandwidth, fQ, fS;
        public int lChannel;
    }

    // Auto-wah: dry mix, wet mix, feedback, rate, range, frequency, channels
    public static class BASS_BFX_AUTOWAH {
        public float fDryMix, fWetMix, fFeedback, fRate, fRange, fFreq;
        public int lChannel;
    }

    // Volume: channels, volume
    public static class BASS_BFX_VOLUME {
        public int lChannel;
        public float fVolume;
    }

    // Peaking EQ: band, bandwidth, Q, centre, gain, channels
    public static class BASS_BFX_PEAKEQ {
        public int lBand;
        public float fBandwidth, fQ, fCenter, fGain;
        public int lChannel;
    }

    // Chorus: dry mix, wet mix, feedback, min sweep, max sweep, rate, channels
    public static class BASS_BFX_CHORUS {
        public float fDryMix, fWetMix, fFeedback, fMinSweep, fMaxSweep, fRate;
        public int lChannel;
    }

    /** Wraps chan in a new tempo stream; of the flags only BASS_FX_FREESOURCE is kept. */
    public static int BASS_FX_TempoCreate(int chan, int flags) {
        synchronized (BASS.class) {
            // Any stream is accepted as the source; BASS_FX fails one not made with
            // BASS_STREAM_DECODE with BASS_ERROR_DECODE.
            BASS.Chan src = BASS.chan(chan);
            if (src == null) return 0;
            BASS.Chan tempo = new BASS.Chan();
            tempo.src = src;
            tempo.freeSource = (flags & BASS_FX_FREESOURCE) != 0;
            return BASS.add(tempo).handle;
        }
    }

    /** The source of a tempo stream; 0 with BASS_ERROR_HANDLE for anything else. */
    public static int BASS_FX_TempoGetSource(int chan) {
        synchronized (BASS.class) {
            BASS.Chan tempo = BASS.chan(chan);
            if (tempo == null) return 0;
            return tempo.src == null ? BASS.fail(BASS.BASS_ERROR_HANDLE) : tempo.src.handle;
        }
    }
}
