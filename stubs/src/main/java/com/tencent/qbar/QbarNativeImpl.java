package com.tencent.qbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Stands in for the maker's QR code scanner library (its native decoder, not served by any
 * registry): reads a grayscale frame with zxing's QR code reader and keeps the last result.
 */
public class QbarNativeImpl {
    /** The decoder, made by init; null until then and after release. */
    public static QRCodeReader a;
    private static Result lastResult;

    /** Sets the decoder up (mode, search mode, input type, scan mode and charset); 0 on success. */
    public static int a(int mode, int searchMode, int inputType, String scanMode, String charset) {
        a = new QRCodeReader();
        return 0;
    }

    /** Chooses the readers to use; only the QR code reader is here. */
    public static int a(int[] readers, int count) {
        return 0;
    }

    /** Applies the reader choice. */
    public static int a() {
        return 0;
    }

    public static void init() {
        a(2, 0, 0, "ANY", "UTF-8");
    }

    public static void release() {
        a = null;
        lastResult = null;
    }

    /** Looks for a QR code in a grayscale image: 1 when one was read, 0 when none was found. */
    public static int a(byte[] gray, int width, int height, int flags) {
        if (a == null) {
            init();
        }
        try {
            lastResult = a.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(gray, width, height, 0, 0, width, height, false))));
            return 1;
        } catch (Exception e) {
            lastResult = null;
            return 0;
        } finally {
            a.reset();
        }
    }

    /** Gives the last code read: its type and its text. */
    public static int a(StringBuilder type, StringBuilder data) {
        if (lastResult == null) {
            return -1;
        }
        type.append(lastResult.getBarcodeFormat().name());
        data.append(lastResult.getText());
        return 0;
    }
}
