package com.m2c.studio.game;

/**
 * Told when a clickable range of a SpanText is clicked.
 */
public interface TextClickListener {
    /**
     * The range uses the text's indices, with end exclusive. data is whatever was attached to that
     * range.
     */
    void onClicked(CharSequence text, TextRange range, Object data);
}
