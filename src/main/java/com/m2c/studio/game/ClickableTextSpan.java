/*
 * A clickable span that, when tapped, hands the text, range and data it was built with to its
 * TextClickListener.
 */
package com.m2c.studio.game;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Makes a range clickable; its look comes from the colour and underline spans beside it.
 */
public final class ClickableTextSpan extends ClickableSpan {
    private final CharSequence text;
    private final Object data;
    private final TextRange range;
    private final TextClickListener listener;

    public ClickableTextSpan(CharSequence text, Object data, TextRange range, TextClickListener listener) {
        this.text = text;
        this.data = data;
        this.range = range;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClicked(text, range, data);
    }

    /**
     * Left empty so the paint is untouched; ClickableSpan's default would recolour and underline
     * the range.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
    }
}
