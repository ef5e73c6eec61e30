/*
 * Keeps one process-wide video format and capture size in static fields. They start at 320 by 240
 * with format 0, and any code can read or change them through the static accessors.
 */
package com.tencent.video;

public class VideoChatSettings {
    private static int initial_width = 320;
    private static int initial_height = 240;

    private static int format = 0;
    private static int width = initial_width;
    private static int height = initial_height;

    static public int getWidth() {
        return width;
    }

    static public int getHeight() {
        return height;
    }

    static public void setWidth(int _width) {
        width = _width;
    }

    static public void setHeight(int _height) {
        height = _height;
    }

    /**
     * Restores only the size to 320 by 240; a format set earlier stays in place.
     */
    static public void reset() {
        width = initial_width;
        height = initial_height;
    }

    static public int getFormat() {
        return format;
    }

    static public void setFormat(int _format) {
        format = _format;
    }
}
