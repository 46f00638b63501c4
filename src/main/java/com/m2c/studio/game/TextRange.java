package com.m2c.studio.game;

/**
 * A range of a text, from start (inclusive) to end (exclusive).
 */
public final class TextRange {
    public final int start;
    public final int end;

    /**
     * The length is end - start. For example, (2, 5) covers three characters.
     */
    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
