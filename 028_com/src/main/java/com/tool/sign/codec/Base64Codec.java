/*
 * Converts between byte arrays and standard Base64 text that uses the + and / alphabet and =
 * padding, with two lookup tables filled once in the static block. encode walks the input in
 * 3-byte groups and pads the final partial group. decode first drops whitespace, then checks that
 * the rest splits into 4-character groups. It decodes every group but the last in a loop and
 * handles the last one separately because of padding. Both methods return null for null input, and
 * decode also returns null, rather than throwing, for any text it rejects.
 */
package com.tool.sign.codec;

public final class Base64Codec {

    /**
     * Lookup table that translates 6-bit values into Base64 characters.
     */
    private static final char encodeTable[];

    /**
     * Lookup table that translates ASCII characters into 6-bit values.
     * Characters outside the Base64 alphabet are translated to -1.
     */
    private static final byte decodeTable[];

    static {
        // The table is sized for 7-bit ASCII only, and isBase64Char checks c < 0x80 before
        // indexing, so higher characters never reach it.
        decodeTable = new byte[0x80];
        // 初始化所有字节为-1
        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }
        // [A-Z]
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        // [a-z]
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        // [0-9]
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        // The table is filled in the same order as the decode values above, so
        // encodeTable[decodeTable[c]] equals c for every alphabet character; for example, 'a' maps
        // to 26 and back.
        encodeTable = new char[0x40];
        int i = 0;
        for (char ch = 'A'; ch <= 'Z'; ch++) {
            encodeTable[i++] = (char) ch;
        }
        for (char ch = 'a'; ch <= 'z'; ch++) {
            encodeTable[i++] = (char) ch;
        }
        for (char ch = '0'; ch <= '9'; ch++) {
            encodeTable[i++] = (char) ch;
        }
        encodeTable[i++] = '+';
        encodeTable[i++] = '/';
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // Works in bits: r is the bit count left over after whole 24-bit groups, so it can only be
        // 0, 8 or 16, and one extra output quad is reserved when it is nonzero. For example, 4
        // input bytes give n = 1, r = 8, v = 2 and 8 output characters.
        int size = data.length << 3;
        if (size == 0) {
            return "";
        }
        int r = size % 24;
        int n = size / 24;
        int v = r == 0 ? n : n + 1;
        int i = 0, j = 0, k = 0;
        char[] out = new char[v << 2];
        for (i = 0; i < n; i++) {
            byte b1 = data[j++];
            byte b2 = data[j++];
            byte b3 = data[j++];
            byte b4 = (byte) (b2 & 0x0f);
            byte b5 = (byte) (b1 & 0x03);
            // Java shifts signed bytes arithmetically, so for a negative byte the XOR clears the
            // copied sign bits. For 0x80, -128 >> 2 is -32, and XOR 0xc0 leaves 0x20, the same
            // result as an unsigned shift.
            byte b6 = (byte) ((b1 & 0x80) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0xc0);
            byte b7 = (byte) ((b2 & 0x80) == 0 ? b2 >> 4 : (b2 >> 4) ^ 0xf0);
            byte b8 = (byte) ((b3 & 0x80) == 0 ? b3 >> 6 : (b3 >> 6) ^ 0xfc);
            // The four indexes are the top 6 bits of b1; the low 2 bits of b1 joined with the top
            // 4 of b2; the low 4 bits of b2 joined with the top 2 of b3; and the low 6 bits of b3.
            out[k++] = encodeTable[b6];
            out[k++] = encodeTable[b7 | (b5 << 4)];
            out[k++] = encodeTable[(b4 << 2) | b8];
            out[k++] = encodeTable[b3 & 0x3f];
        }
        // One leftover byte yields two characters plus "=". For 0xFF the indexes are 63 and 48,
        // giving "/w==". Two leftover bytes yield three characters plus a single "=".
        if (r == 8) {
            byte b1 = data[j];
            byte b2 = (byte) (b1 & 0x03);
            byte b3 = (byte) ((b1 & 0x80) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0xc0);
            out[k++] = encodeTable[b3];
            out[k++] = encodeTable[b2 << 4];
            out[k++] = '=';
            out[k++] = '=';
        } else if (r == 16) {
            byte b1 = data[j++];
            byte b2 = data[j];
            byte b3 = (byte) (b2 & 0x0f);
            byte b4 = (byte) (b1 & 0x03);
            byte b5 = (byte) ((b1 & 0x80) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0xc0);
            byte b6 = (byte) ((b2 & 0x80) == 0 ? b2 >> 4 : (b2 >> 4) ^ 0xf0);
            out[k++] = encodeTable[b5];
            out[k++] = encodeTable[b6 | (b4 << 4)];
            out[k++] = encodeTable[b3 << 2];
            out[k++] = '=';
        }
        return new String(out);
    }

    /**
     * 是否为base64padding字符
     */
    private static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * 是否为base64值字段范围字符
     */
    private static boolean isBase64Char(char c) {
        return (c < 0x80) && (decodeTable[c] != -1);
    }

    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        char[] c = s.toCharArray();
        {
            // The loop compacts c in place, dropping spaces, CR, LF and tabs. Afterwards i is the
            // count of kept characters, and only c[0..i) is read.
            int i = 0;
            if (c == null) {
                i = 0;
            } else {
                int i3 = c.length;
                int i2 = 0;
                while (i2 < i3) {
                    char c2 = c[i2];
                    boolean included = true;
                    if (c2 == ' ') {
                    } else {
                        if (c2 == '\r') {
                        } else {
                            if (c2 == '\n') {
                            } else {
                                if (c2 == '\t') {
                                } else {
                                    included = false;
                                }
                            }
                        }
                    }
                    if (included == false) {
                        c[i] = c[i2];
                        i++;
                    }
                    i2++;
                }
            }
            // The kept length must be a multiple of 4. After the division, i is the number of
            // groups, and text made only of whitespace yields an empty array.
            if (i % 4 != 0) {
                return null;
            }
            i /= 4;
            if (i == 0) {
                return new byte[0];
            }
            // out is sized for full groups only; padded endings copy into a shorter array below.
            byte out[] = new byte[i * 3], b1, b2, b3, b4;
            int j = 0, k = 0;
            // Every group except the last must be four alphabet characters, so any = before the
            // final group returns null. After group k, j is 4(k+1), and j - k - 4 equals 3k, the
            // first output index of that group; for example, k = 1 writes out[3..5].
            for (k = 0; k < i - 1; k++) {
                if (!isBase64Char(c[j++]) || !isBase64Char(c[j++]) || !isBase64Char(c[j++]) ||
                        !isBase64Char(c[j++])) {
                    return null;
                }
                b1 = decodeTable[c[j - 4]];
                b2 = decodeTable[c[j - 3]];
                b3 = decodeTable[c[j - 2]];
                b4 = decodeTable[c[j - 1]];
                // Decoded values range from 0 to 63, so the right shifts need no sign masking, and
                // the byte casts drop any bits above 8.
                out[j - k - 4] = (byte) (b1 << 2 | b2 >> 4);
                out[j - k - 3] = (byte) ((b2 & 0xf) << 4 | (b3 >> 2) & 0xf);
                out[j - k - 2] = (byte) (b3 << 6 | b4);
            }

            // 解析结尾4个字符
            char pc1 = c[j++];
            if (!isBase64Char(pc1)) {
                return null;
            }
            char pc2 = c[j++];
            if (!isBase64Char(pc2)) {
                return null;
            }
            b1 = decodeTable[pc1];
            b2 = decodeTable[pc2];
            char pc3 = c[j++];
            char pc4 = c[j++];
            byte[] byteArray = null;
            if (isBase64Char(pc3) && isBase64Char(pc4)) {
                b3 = decodeTable[pc3];
                b4 = decodeTable[pc4];
                out[j - k - 4] = (byte) (b1 << 2 | b2 >> 4);
                out[j - k - 3] = (byte) ((b2 & 0xf) << 4 | (b3 >> 2) & 0xf);
                out[j - k - 2] = (byte) (b3 << 6 | b4);
                byteArray = out;
            } else if (isPadding(pc3) && isPadding(pc4)) {
                // A "==" ending keeps one byte and requires the unused low 4 bits of the second
                // character to be zero. For example, "/w==" gives 63 << 2 | 48 >> 4, which is
                // 0xFF.
                if ((b2 & 0xf) != 0) // last 4 bits should be zero
                {
                    return null;
                }
                byteArray = new byte[(i - 1) * 3 + 1];
                System.arraycopy(out, 0, byteArray, 0, (i - 1) * 3);
                byteArray[j - k - 4] = (byte) (b1 << 2 | b2 >> 4);
            } else if (isBase64Char(pc3) && isPadding(pc4)) {
                b3 = decodeTable[pc3];
                // An "x=" ending keeps two bytes and requires the unused low 2 bits of the third
                // character to be zero.
                if ((b3 & 0x3) != 0) // last 2 bits should be zero
                {
                    return null;
                }
                byteArray = new byte[(i - 1) * 3 + 2];
                System.arraycopy(out, 0, byteArray, 0, (i - 1) * 3);
                byteArray[j - k - 4] = (byte) (b1 << 2 | b2 >> 4);
                byteArray[j - k - 3] = (byte) ((b2 & 0xf) << 4 | (b3 >> 2) & 0xf);
            } else {
                // Any other ending, such as "=x" or a non-alphabet character in the last two
                // places, is rejected with null.
                return null;
            }
            return byteArray;
        }
    }
}
