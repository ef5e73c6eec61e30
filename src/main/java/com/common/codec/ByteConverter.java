package com.common.codec;

/**
 * Converts the cloud card text that the server sends (two hexadecimal digits a byte, either case)
 * into the card bytes that the card update task writes.
 */
public final class ByteConverter {

    private ByteConverter() {
    }

    /** Hex text to bytes; null or empty text gives null, and an odd last digit is ignored. */
    public static byte[] toBytes(String hex) {
        if (hex == null || hex.length() == 0) {
            return null;
        }
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
