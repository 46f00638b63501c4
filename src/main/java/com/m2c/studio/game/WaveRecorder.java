/*
 * Records microphone audio and shows it live. PcmWriter runs on its own thread, reading the
 * AudioRecord into pcmPath while isRecording holds and handing a copy of each chunk to drawQueue.
 * WaveDrawTask polls that queue and paints each chunk while isDrawing holds. stop() clears both
 * flags and waits on pcmWritten until PcmWriter has closed its file and released the recorder,
 * then prefixes the raw samples with a 44-byte WAV header. The public fields must be set before
 * either worker starts.
 */
package com.m2c.studio.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.media.AudioRecord;
import android.os.AsyncTask;
import android.view.SurfaceHolder;

import com.torrofen.wavelibrary.view.WaveSurfaceView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Records 44.1 kHz mono 16-bit PCM from an AudioRecord into pcmPath (PcmWriter), draws the
 * samples as a waveform while recording (WaveDrawTask), and on stop() writes them to wavPath as a
 * WAV file.
 */
public final class WaveRecorder {
    private static final int SAMPLE_RATE = 44100;

    public AudioRecord audioRecord;
    public volatile boolean isRecording;
    public volatile boolean isDrawing;
    /**
     * Read as a byte count: PcmWriter reads bufferSize / 2 shorts at a time.
     */
    public int bufferSize;
    /**
     * Pixel row of the waveform's axis; amplitudes scale to at most centerY above and below it.
     */
    public int centerY;
    public String pcmPath;
    public String wavPath;
    public Paint wavePaint;
    public Paint gridPaint;
    public Paint linePaint;
    /** Chunks PcmWriter has read, for the waveform; a full queue drops chunks, never samples. */
    private final BlockingQueue<short[]> drawQueue = new ArrayBlockingQueue<>(16);
    /**
     * Counted down once, in PcmWriter's finally block.
     */
    private final CountDownLatch pcmWritten = new CountDownLatch(1);

    /**
     * Stops recording and drawing, waits until PcmWriter has written its last samples, and
     * writes them to wavPath, so the WAV file is complete when this returns.
     */
    public void stop() {
        isRecording = false;
        isDrawing = false;
        try {
            // Blocks until a PcmWriter on this instance has finished; if none ran, stop() does not
            // return.
            pcmWritten.await();
            writeWav();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeWav() throws IOException {
        try (FileInputStream in = new FileInputStream(pcmPath); OutputStream out = new FileOutputStream(wavPath)) {
            // The file holds only samples, so its length is the data chunk size; one second is
            // 44100 * 2 = 88200 bytes.
            int dataSize = (int) in.getChannel().size();
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // The RIFF size counts everything after its own 8 bytes: 36 more header bytes plus the
            // data, so 88236 for that second.
            header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
            // A 16-byte fmt chunk: format 1 (PCM), 1 channel.
            header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1);
            // Byte rate 44100 * 2 = 88200 and block align 2, both from one 16-bit channel.
            header.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
            header.put("data".getBytes()).putInt(dataSize);
            out.write(header.array());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Reads the AudioRecord until isRecording turns false and appends every sample to pcmPath.
     */
    public final class PcmWriter implements Runnable {
        @Override
        public void run() {
            // bufferSize / 2 shorts fill bufferSize bytes.
            short[] samples = new short[bufferSize / 2];
            ByteBuffer bytes = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            try (OutputStream out = new FileOutputStream(pcmPath)) {
                audioRecord.startRecording();
                while (isRecording) {
                    int read = audioRecord.read(samples, 0, samples.length);
                    // AudioRecord returns negative error codes. Those and empty reads are skipped
                    // while the loop keeps checking isRecording.
                    if (read <= 0) {
                        continue;
                    }
                    bytes.clear();
                    // asShortBuffer views the buffer from position 0 in its little-endian order,
                    // which WAV requires.
                    bytes.asShortBuffer().put(samples, 0, read);
                    out.write(bytes.array(), 0, read * 2);
                    // A copy, since samples is reused by the next read; offer never blocks this
                    // loop.
                    drawQueue.offer(Arrays.copyOf(samples, read));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on error too, so the recorder is released and stop() is woken either way.
                audioRecord.stop();
                audioRecord.release();
                pcmWritten.countDown();
            }
        }
    }

    /**
     * Draws each chunk PcmWriter reads as a waveform on the surface, whenever the surface gives a
     * canvas, until isDrawing turns false.
     */
    public final class WaveDrawTask extends AsyncTask<Void, Void, Void> {
        private final WaveSurfaceView view;
        private final Paint paint;

        public WaveDrawTask(AudioRecord audioRecord, int bufferSize, WaveSurfaceView view, Paint paint) {
            this.view = view;
            this.paint = paint;
        }

        @Override
        protected Void doInBackground(Void... params) {
            SurfaceHolder holder = view.getHolder();
            try {
                while (isDrawing) {
                    // The 100 ms timeout lets the loop see isDrawing turn false even when no
                    // chunks arrive.
                    short[] chunk = drawQueue.poll(100, TimeUnit.MILLISECONDS);
                    // lockCanvas may return null while the surface is not ready, and that chunk is
                    // then skipped.
                    Canvas canvas = chunk == null ? null : holder.lockCanvas();
                    if (canvas != null) {
                        draw(canvas, chunk);
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return null;
        }

        private void draw(Canvas canvas, short[] chunk) {
            int width = canvas.getWidth();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawLine(0, centerY, width, centerY, gridPaint);
            // Samples per pixel column: 1792 samples on 896 pixels gives a step of 2, so x reads
            // every second sample.
            float step = (float) chunk.length / width;
            for (int x = 0; x < width; x++) {
                // The product is an int before dividing by 32768f. With centerY 200, sample 16384
                // gives y 100, a line from row 100 to 300; a negative sample draws the same line
                // from the other end.
                float y = chunk[(int) (x * step)] * centerY / 32768f;
                canvas.drawLine(x, centerY - y, x, centerY + y, wavePaint);
            }
            // Left-edge marker, drawn with the paint the task was built with.
            canvas.drawLine(0, 0, 0, centerY * 2, paint);
        }
    }
}
