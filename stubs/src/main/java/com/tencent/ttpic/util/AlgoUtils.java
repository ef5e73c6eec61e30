package com.tencent.ttpic.util;

/** Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): picture format conversions. */
public class AlgoUtils {
    /**
     * Converts an RGBA picture to YUV420SP (NV21: the Y plane, then V and U interleaved, one pair
     * for each 2x2 block), with the BT.601 integer formulas.
     */
    public static void RGBA2YUV420SP3(byte[] rgba, byte[] yuv, int width, int height) {
        int frame = width * height;
        int uvIndex = frame;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int p = (j * width + i) * 4;
                int r = rgba[p] & 0xFF;
                int g = rgba[p + 1] & 0xFF;
                int b = rgba[p + 2] & 0xFF;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                yuv[j * width + i] = (byte) clamp(y);
                if ((j & 1) == 0 && (i & 1) == 0 && uvIndex + 1 < yuv.length) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    yuv[uvIndex++] = (byte) clamp(v);
                    yuv[uvIndex++] = (byte) clamp(u);
                }
            }
        }
    }

    private static int clamp(int x) {
        return x < 0 ? 0 : (x > 255 ? 255 : x);
    }
}
