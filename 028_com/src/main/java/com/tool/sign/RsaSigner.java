/*
 * Signs and verifies text with RSA using SHA1WithRSA, and moves signatures around as uppercase hex
 * strings. The key material is read once, as hex strings, from a SignNative instance when the
 * class initializes. sign builds a private key from the private modulus and exponent. verify
 * builds a public key from the public modulus and a fixed exponent. Both encode the text as UTF-8,
 * and the hex that sign produces is the form hexToBytes reads back in verify.
 */
package com.tool.sign;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

public final class RsaSigner {

    private static String algorithm = "RSA";
    private static SignNative nativeLib = new SignNative();
    /**
     * Static fields initialize in textual order, so nativeLib must stay above these three. Each
     * value is later parsed as base-16 by BigInteger, so a non-hex value makes every sign call
     * throw and every verify call return false.
     */
    private static String exponent = nativeLib.getPrivateExponent();
    private static String publicModulus = nativeLib.getPublicModulus();
    private static String privateModulus = nativeLib.getPrivateModulus();

    /**
     * 签名
     */
    public static String sign(String text) {
        // Any failure, including a malformed key string or a null text, is printed and rethrown
        // wrapped in IllegalStateException, so callers never receive a partial result.
        try {
            String modulus = privateModulus;
            String exponent = RsaSigner.exponent;
            BigInteger m = new BigInteger(modulus, 16);
            BigInteger e = new BigInteger(exponent, 16);

            // 组装私钥表达式
            RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(m, e);
            KeyFactory factory = KeyFactory.getInstance(algorithm);
            factory.generatePrivate(keySpec);
            RSAPrivateKey key = (RSAPrivateKey) factory.generatePrivate(keySpec);
            byte[] data = text.getBytes("utf-8");

            // 私钥签名数据
            Signature signature = Signature.getInstance(("".equals("") ? "SHA1WithRSA" : ""));
            signature.initSign(key);
            signature.update(data);

            // 转换成16进制
            return toHex(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes each byte as exactly two uppercase hex digits, masking with 0xFF so negative bytes
     * map to 80 through FF. For example, byte 0x0A gives "a", which is padded to "0A", so the
     * result is always twice the array length.
     */
    private static String toHex(byte[] b) {
        StringBuffer buffer = new StringBuffer(b.length);
        for (int i = 0; i < b.length; i++) {
            String s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() < 2) {
                buffer.append(0);
            }
            buffer.append(s.toUpperCase());
        }
        return buffer.toString();
    }

    /**
     * 验签
     */
    public static boolean verify(String signatureString, String text) {
        // Unlike sign, this method prints any failure (bad hex, bad key, malformed signature) and
        // reports it as false, so false does not tell a mismatched signature apart from an error.
        try {
            String modulus = RsaSigner.publicModulus;
            String exponent = "10001";// 固定值
            BigInteger m = new BigInteger(modulus, 16);
            BigInteger e = new BigInteger(exponent, 16);

            // 组装公钥表达式
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
            KeyFactory factory = KeyFactory.getInstance(algorithm);
            RSAPublicKey key = (RSAPublicKey) factory.generatePublic(keySpec);
            byte[] signature = hexToBytes(signatureString);
            byte[] data = text.getBytes("utf-8");

            // 公钥验证签名
            Signature s = Signature.getInstance(("".equals("") ? "SHA1WithRSA" : ""));
            s.initVerify(key);
            s.update(data);

            return s.verify(signature);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 16进制 转byte
    private static byte[] hexToBytes(String hex) {
        // Reads two characters per byte, high nibble first, and parses each one with Byte.decode
        // as a single hex digit. For "A3", 0xA shifted left by 4 is 0xA0, and XOR with 0x3 gives
        // 0xA3. A trailing odd character is dropped. A non-hex character throws
        // NumberFormatException, which verify turns into false.
        byte[] b = new byte[hex.length() / 2];
        byte[] bytes = hex.getBytes();
        byte h, l;
        for (int i = 0; i < hex.length() / 2; i++) {
            h = bytes[i << 1];
            l = bytes[(i << 1) + 1];
            b[i] = (byte) (Byte.decode("0x" + new String(new byte[] { h })).byteValue() << 4 ^ Byte.decode(
                    "0x" + new String(new byte[] { l })).byteValue());
        }
        return b;
    }
}
