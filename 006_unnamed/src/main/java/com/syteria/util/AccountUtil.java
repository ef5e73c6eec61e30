/*
 * Masks account numbers. The long overload masks only values above 10000, so 123456 becomes
 * "[12***_6]", keeping the two leading characters and the length.
 */
package com.syteria.util;

import android.text.TextUtils;

/**
 * 账号相关帮助类
 * 
 * 
 */
public class AccountUtil {
    public static String encodeAccount(long uin) {
        if (uin > 10000)
            return encodeAccount("" + uin);
        return "" + uin;
    }

    /**
     * Null or empty input gives "", and a one-character string comes back unchanged.
     */
    public static String encodeAccount(String uin) {
        if (TextUtils.isEmpty(uin))
            uin = "";
        else {
            int length = uin.length();
            if (length >= 2) {
                uin = uin.substring(0, 2);

                StringBuffer sb = new StringBuffer();
                sb.append("[").append(uin).append("***_").append(length).append("]");
                uin = sb.toString();
            }
        }
        return uin;
    }
}
