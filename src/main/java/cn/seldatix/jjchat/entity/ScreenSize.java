package cn.seldatix.jjchat.entity;

import android.util.DisplayMetrics;

/**
 * Screen metrics taken once at start: size in pixels, density, the side of the square photo
 * preview (the screen width) and the slide speed in pixels per millisecond.
 */
public class ScreenSize {
    public int   width;
    public int   height;
    public float density;
    public int   itemSize;
    public float slideSpeed;

    public ScreenSize(DisplayMetrics metrics) {
        this.width = metrics.widthPixels;
        this.height = metrics.heightPixels;
        this.density = metrics.density;
        // The preview is square, so its side is the screen width, e.g. 1080 px. With density 3 the
        // slide speed below is 6 px per ms.
        this.itemSize = metrics.widthPixels;
        // 2dp per millisecond
        this.slideSpeed = 2 * metrics.density;
    }

    @Override
    public String toString() {
        return "ScreenSize{" + "width=" + width + ", height=" + height + ", density=" + density + '}';
    }
}
