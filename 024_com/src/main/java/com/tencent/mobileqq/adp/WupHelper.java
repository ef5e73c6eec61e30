/*
 * Encrypts or decrypts a byte array through NativeEncrypt, creating and initializing a new
 * instance with the context on every call, so no cryptor state carries over between calls.
 */
package com.tencent.mobileqq.adp;

import android.content.Context;

import com.tencent.qqsso.nativelib.NativeEncrypt;

public class WupHelper {
    public static byte[] decrypt(Context context, byte[] data) {
        NativeEncrypt cryptor = new NativeEncrypt();
        cryptor.init(context);
        return cryptor.decrypt(data);
    }

    public static byte[] encrypt(Context context, byte[] data) {
        NativeEncrypt cryptor = new NativeEncrypt();
        cryptor.init(context);
        return cryptor.encrypt(data);
    }
}
