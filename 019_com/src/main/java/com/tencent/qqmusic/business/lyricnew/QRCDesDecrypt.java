/*
 * Turns a hex-encoded, encrypted, zlib-compressed string back into text. doit runs the steps in
 * order: hexStringToBytes parses pairs of hex digits through charToByte, the native desDecrypt
 * rewrites the bytes in place, and unZipByte inflates them into the final string. The static
 * initializer loads the native library once, and doit retries the load after a link failure.
 * Callers share one instance through getInstance, and failures are logged and yield null rather
 * than propagating.
 */
package com.tencent.qqmusic.business.lyricnew;

import com.syteria.component.util.QZLog;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class QRCDesDecrypt {
    private static final String TAG = "QRCDesDecrypt";
    private static QRCDesDecrypt mInstance;

    // Decrypts the buffer in place.
    private native int desDecrypt(byte[] data, int length);

    static {
        // Each failure kind is only logged, so class loading still succeeds; a missing library
        // then shows up as UnsatisfiedLinkError inside doit.
        try {
            System.loadLibrary("desdecrypt");
        } catch (UnsatisfiedLinkError e) {
            QZLog.e("QRCDesDecrypt", "cannot load library desdecrypt from system lib", e);
        } catch (Exception e2) {
            QZLog.e("QRCDesDecrypt", "cannot load library desdecrypt from system lib", e2);
        } catch (Error e3) {
            QZLog.e("QRCDesDecrypt", "cannot load library desdecrypt from system lib", e3);
        }
    }

    /**
     * The method is synchronized on the class and the inner block takes the same monitor again, so
     * at most one instance is ever created.
     */
    public static synchronized QRCDesDecrypt getInstance() {
        QRCDesDecrypt instance;
        synchronized (QRCDesDecrypt.class) {
            if (mInstance == null) {
                mInstance = new QRCDesDecrypt();
            }
            instance = mInstance;
        }
        return instance;
    }

    public String doit(String content) {
        String result = null;
        if (content != null) {
            try {
                byte[] encrypted = hexStringToBytes(content);
                if (encrypted != null) {
                    try {
                        desDecrypt(encrypted, encrypted.length);
                    } catch (UnsatisfiedLinkError linkError) {
                        // The load is retried once and the call repeated; a second failure is an
                        // Error caught by the outer handler, which returns null.
                        System.loadLibrary("desdecrypt");
                        desDecrypt(encrypted, encrypted.length);
                    }
                    byte[] unzipped = unZipByte(encrypted);
                    if (unzipped != null) {
                        // Bytes are decoded with the platform default charset.
                        result = new String(unzipped);
                    }
                }
            } catch (Exception e) {
                QZLog.e("QRCDesDecrypt", e.toString());
                return result;
            } catch (Error error) {
                QZLog.e("QRCDesDecrypt", error.toString());
                return result;
            }
        }
        return result;
    }

    private byte[] unZipByte(byte[] data) {
        byte[] result = null;
        if (data != null) {
            Inflater inflater = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                inflater = new Inflater();
                inflater.setInput(data);
                // The buffer starts at one byte and grows as 1024-byte chunks are written.
                byteArrayOutputStream = new ByteArrayOutputStream(1);
                byte[] buffer = new byte[1024];
                while (!inflater.finished()) {
                    int count = inflater.inflate(buffer);
                    // Without this check, a stream that ends early would keep inflate returning 0
                    // and the loop would never finish.
                    if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        // Truncated or incomplete stream: no further progress is possible.
                        throw new DataFormatException("incomplete compressed data");
                    }
                    byteArrayOutputStream.write(buffer, 0, count);
                }
                // Any failure, including the DataFormatException above, is logged and leaves
                // result null.
                result = byteArrayOutputStream.toByteArray();
            } catch (Exception e) {
                QZLog.e("QRCDesDecrypt", e.toString());
            } finally {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e) {
                        QZLog.e("QRCDesDecrypt", e.toString());
                    }
                }
                if (inflater != null) {
                    try {
                        // Runs in finally so the Inflater's native memory is released on error
                        // paths too.
                        inflater.end();
                    } catch (Exception e) {
                        QZLog.e("QRCDesDecrypt", e.toString());
                    }
                }
            }
        }
        return result;
    }

    private byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.length() <= 0) {
            return null;
        }
        try {
            hexString = hexString.toUpperCase();
            // An odd length drops the last character, e.g. "ABC" gives length 1 and only "AB"
            // becomes 0xAB.
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // The first digit is the high nibble: "1F" gives (1 << 4) | 15 = 31.
                bytes[i] = (byte) ((charToByte(hexChars[pos]) << 4) | charToByte(hexChars[pos + 1]));
            }
            return bytes;
        } catch (Exception e) {
            QZLog.e("QRCDesDecrypt", e.toString());
            return null;
        }
    }

    private byte charToByte(char c) {
        if (c >= '0' && c <= '9') {
            return (byte) (c - 48);
        }
        if (c >= 'A' && c <= 'F') {
            return (byte) ((c - 65) + 10);
        }
        // Non-hex characters map to 0 instead of failing, so "G1" parses as 0x01; the lowercase
        // branch is reached only by direct callers, since hexStringToBytes upper-cases first.
        if (c < 'a' || c > 'f') {
            return (byte) 0;
        }
        return (byte) ((c - 97) + 10);
    }
}
