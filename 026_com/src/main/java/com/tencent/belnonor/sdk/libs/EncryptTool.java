package com.tencent.belnonor.sdk.libs;

import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.tccsync.TccTeaEncryptDecrypt;

/**
 * <p>Description: 加解密工具类，封装和客户端加解密工具类</p>
 */
public class EncryptTool {

    /**
     * 获取密钥
     *
     * @return 密钥数据
     */
    public static byte[] getKey() {
        return TccTeaEncryptDecrypt.getKey();
    }

    /**
     * encrypt string data.
     *
     * @param data Encrypt data String type
     * @param key  Security key
     * @return Encrypted result
     */
    public static byte[] encryptString(
            final String data, final byte[] key) {
        byte[] enBytes = null;
        // A null data or key is logged and gives null rather than throwing.
        if (data != null && key != null) {
            byte[] encryData = null;
            try {
                encryData = data.getBytes("UTF-8");
            } catch (Exception e) {
                Plog.e("EncryptTool",
                        "encryptString string TO Bytes e = " + e.toString());
                // Returns null at once so a failed UTF-8 conversion never reaches encryption.
                return null;
            }
            enBytes = encrypt(encryData, key);
        } else {
            Plog.e("EncryptTool", "encryptStringToBytes data or key is null");
        }
        return enBytes;
    }

    /**
     * encrypt data.
     *
     * @param data Encrypt data byte[] type
     * @param key  Security key
     * @return Encrypted result
     */
    public static byte[] encrypt(final byte[] data, final byte[] key) {
        // No null checks here, unlike encryptString; arguments go straight to
        // TccTeaEncryptDecrypt.
        return TccTeaEncryptDecrypt.encrypt(data, key);
    }

    /**
     * decrypt data.
     *
     * @param data Encrypt data byte[] type
     * @param key  Security key
     * @return Decrypt result
     */
    public static byte[] decrypt(final byte[] data, final byte[] key) {
        return TccTeaEncryptDecrypt.decrypt(data, key);
    }

    /**
     * decrypt data.
     *
     * @param data Encrypt data byte[] type
     * @param key  Security key
     * @return Decrypted string
     */
    public static String decryptBytesToString(final byte[] data,
                                              final byte[] key) {
        String deStr = null;
        // Null data or key, or a null result from decrypt, all give a null string, so null cannot
        // tell the caller which step failed.
        if (key != null && data != null) {
            byte[] deByte = decrypt(data, key);
            if (deByte != null) {
                try {
                    // The plaintext is read as UTF-8, matching the encoding encryptString uses.
                    deStr = new String(deByte, "UTF-8");
                } catch (Exception e) {
                    Plog.e("EncryptTool",
                            "decryptBytesToString Bytes to string e = " + e.toString());
                    deStr = null;
                }
            }
        } else {
            Plog.e("EncryptTool", "decryptBytesToString data or key is null");
        }
        return deStr;
    }
}
