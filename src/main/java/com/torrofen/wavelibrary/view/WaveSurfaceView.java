/*
 * Draws one static frame on a background thread each time the surface is created. The frame is a
 * vertical line at the left edge with a circle at each end, plus a horizontal line across the
 * vertical middle. lineOff sets the circle size and has to be set before the surface is created to
 * show in that frame.
 */
package com.torrofen.wavelibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class WaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    SurfaceHolder surfaceHolder;
    /**
     * Sets the circle radius (lineOff / 4) and enters the middle-line position, which works out to
     * about h/2.
     */
    int lineOff; //纵向的偏移

    public WaveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this);
    }

    public int getLine_off() {
        return lineOff;
    }

    public void setLine_off(int line_off) {
        this.lineOff = line_off;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A value set later through setLine_off shows only when the surface is created again,
        // because nothing redraws on change.
        new Thread() {
            public final void run() {
                Canvas canvas = surfaceHolder.lockCanvas();

                // lockCanvas gives null when the surface is not ready, and then nothing is drawn.
                if (canvas == null) {
                    return;
                }
                Paint paint_clear = new Paint();
                // CLEAR mode makes every pixel transparent before drawing.
                paint_clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint(paint_clear);

                int w = WaveSurfaceView.this.getWidth();
                int h = WaveSurfaceView.this.getHeight();

                // With h 200 and lineOff 20, ch is 90 and the horizontal line sits at 90 + 10 =
                // 100, which is h/2.
                float ch = (h - lineOff) * 0.5f;
                int thick = lineOff;

                int leftx = 0;
                int lefty = 0;

                Paint paintVoiceWave = new Paint();
                paintVoiceWave.setColor(Color.parseColor("#80FFFFFF"));
                paintVoiceWave.setAntiAlias(true);
                paintVoiceWave.setStrokeWidth(1f);

                Paint paint_line = new Paint();
                paint_line.setColor(Color.parseColor("#08D3F6"));
                paint_line.setAntiAlias(true);
                paint_line.setStrokeWidth(2f);

                // The circles are centered at x 0, so half of each falls outside the view; the
                // integer radius is 0 when lineOff is below 4.
                canvas.drawCircle(leftx, lefty + thick / 4, thick / 4, paint_line);
                canvas.drawCircle(leftx, lefty + h - thick / 4, thick / 4, paint_line);

                canvas.drawLine(leftx, lefty, leftx, lefty + h, paint_line);
                canvas.drawLine(leftx, lefty + ch + thick / 2, w, lefty + ch + thick / 2, paintVoiceWave);

                WaveSurfaceView.this.surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
