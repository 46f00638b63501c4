/*
 * Shrinks a touched view to 96% of its size on press and restores its full size on release or
 * cancel.
 */
package com.m2c.studio.game;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按压缩放：按下时缩放到 pressedScale，抬起或取消时恢复原大小。
 * 用法：`view.setOnTouchListener(new PressScaleListener())`。
 */
public final class PressScaleListener implements View.OnTouchListener {

    private float pressedScale = 0.96f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(pressedScale);
                v.setScaleY(pressedScale);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so click and long-click listeners on the
        // same view still fire.
        return false;
    }
}
