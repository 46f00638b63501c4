package com.gallanex.ui;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Test data: one second of 44.1 kHz mono 16-bit PCM in a WAV file, as WaveRecorder writes it. */
final class TestWav {
    static byte[] oneSecond() {
        ByteBuffer wav = ByteBuffer.allocate(44 + 88200).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 88200).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(88200);
        for (int i = 0; i < 44100; i++) {
            wav.putShort((short) (i * 13));
        }
        return wav.array();
    }
}
