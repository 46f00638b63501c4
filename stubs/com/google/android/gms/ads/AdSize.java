// Stands in for the Google Mobile Ads AdSize: a banner size in dp.
package com.google.android.gms.ads;

public final class AdSize {
    /** Width value meaning "as wide as the screen". */
    static final int FULL_WIDTH = -1;

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    /**
     * Height fixed at 50 dp, unlike the real smart banner's automatic height.
     */
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
