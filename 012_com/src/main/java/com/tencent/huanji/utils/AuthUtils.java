/*
 * Declares nothing but an explicit default constructor.
 */
package com.tencent.huanji.utils;

public class AuthUtils {
    public AuthUtils() {
        super();
    }
}
