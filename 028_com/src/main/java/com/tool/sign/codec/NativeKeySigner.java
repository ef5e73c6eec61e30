/*
 * Signs and verifies UTF-8 text with SHA1WithRSA, using keys held as Base64 strings from the
 * native library: a PKCS#8 private key for sign and an X.509 public key for verify. Each instance
 * reads both key strings once, at construction, and every call decodes them with Base64Codec and
 * rebuilds the key objects. Signatures travel as Base64. On failure a stack trace is printed and
 * sign returns null while verify returns false.
 */
package com.tool.sign.codec;

import com.tool.sign.SignNative;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 加签验签
 */
public final class NativeKeySigner {

    private SignNative signNative = new SignNative();

    /**
     * Read once per instance at construction, through the SignNative this instance creates; both
     * strings must be Base64 text.
     */
    private String signPrivateKey = signNative.getSignPrivate();
    private String signPublicKey = signNative.getSignPublic();

    public final String sign(String data) {
        // A key string that Base64Codec rejects decodes to null, and PKCS8EncodedKeySpec throws on
        // null, so that case also ends in the catch and returns null.
        try {
            // 解码由base64编码的私钥,构造PKCS8EncodedKeySpec对象
            PKCS8EncodedKeySpec pKCS8EncodedKeySpec = new PKCS8EncodedKeySpec(Base64Codec.decode(signPrivateKey));
            // RSA 算法
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // 取私钥匙对象
            PrivateKey priKey = keyFactory.generatePrivate(pKCS8EncodedKeySpec);
            // 用私钥对信息生成数字签名
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            // 设置签名的原始数据
            signature.update(data.getBytes("UTF-8"));
            // The signature is returned as Base64, whereas RsaSigner returns hex.
            return Base64Codec.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 验证签名
     */
    public final boolean verify(String data, String sign) {
        try {
            // RSA 算法
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The public key is decoded again on every call rather than cached.
            byte[] keyBytes = Base64Codec.decode(signPublicKey);
            // 构造X509EncodedKeySpec对象
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            // The sign argument must be Base64 text in the form that sign above produces.
            signature.initVerify(pubKey);
            signature.update(data.getBytes("UTF-8"));
            // 验证签名是否正常
            return signature.verify(Base64Codec.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
