package com.tencent.qbar;

import android.graphics.Bitmap;

import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;

/**
 * Stands in for the QR code encoder of the maker's scanner library (native, not served by any
 * registry): draws the code with zxing's QR code writer into the given bitmap.
 */
public class QbarNative {
    /**
     * Draws content as a QR code of width x height into bitmap, in black on the given background
     * color. Returns 1 when it was drawn, 0 when it could not be encoded.
     */
    public static int EncodeBitmap(String content, Bitmap bitmap, int width, int height, int margin, int level,
            String charset, int color) {
        try {
            HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.MARGIN, margin);
            hints.put(EncodeHintType.CHARACTER_SET, charset);
            BitMatrix matrix = new QRCodeWriter().encode(content, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : color;
                }
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
