package com.tencent.imageboost;

/**
 * Stands in for the maker's image helper library (native, not served by any registry): cuts the
 * scan square out of a camera frame (NV21: its luminance plane first) and turns it for the decoder.
 */
public class ImgProcessScan {
    /**
     * Copies the cropW x cropH square at (left, top) of the frame's luminance plane into out,
     * turned by rotation degrees (0 or 90), then fills out's chroma part with neutral grey; size
     * gets the width and height of the result.
     */
    public static int a(byte[] out, int[] size, byte[] frame, int width, int height, int left, int top, int cropW,
            int cropH, int rotation, int flags) {
        if (out == null || frame == null || frame.length < width * height) {
            return -1;
        }
        boolean turn = rotation == 90;
        int outW = turn ? cropH : cropW;
        for (int y = 0; y < cropH; y++) {
            for (int x = 0; x < cropW; x++) {
                int sx = Math.min(width - 1, Math.max(0, left + x));
                int sy = Math.min(height - 1, Math.max(0, top + y));
                int index = turn ? x * outW + (cropH - 1 - y) : y * outW + x;
                if (index < out.length) {
                    out[index] = frame[sy * width + sx];
                }
            }
        }
        for (int i = cropW * cropH; i < out.length; i++) {
            out[i] = (byte) 128;
        }
        size[0] = outW;
        size[1] = turn ? cropW : cropH;
        return 0;
    }
}
