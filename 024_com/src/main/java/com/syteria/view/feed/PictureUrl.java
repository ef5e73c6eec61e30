/*
 * Holds an image address with optional pixel dimensions, where zero in either dimension marks a
 * size that was not given.
 */
package com.syteria.view.feed;

public class PictureUrl {
    public static final int UNSPECIFIED_HEIGHT = 0;
    public static final int UNSPECIFIED_WIDTH = 0;
    public int height = 0;
    public String url;
    public int width = 0;

    public PictureUrl(String url) {
        this.url = url;
    }

    public PictureUrl(String url, int width, int height) {
        this.url = url;
        // Non-positive sizes are dropped, so (url, -5, 300) leaves width at 0 and sets height to
        // 300.
        if (width > 0) {
            this.width = width;
        }
        if (height > 0) {
            this.height = height;
        }
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
