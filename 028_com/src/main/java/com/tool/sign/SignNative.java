/*
 * Declares the native key accessors; the static block loads the native library once, when the
 * class initializes, before any of them can run.
 */
package com.tool.sign;

public class SignNative {

    static {
        System.loadLibrary("Vfuchong");
    }


    public native String getAESKey();

    public native String getSignPrivate();

    public native String getSignPublic();

    public native String getPublicModulus();

    public native String getPrivateModulus();

    public native String getPrivateExponent();

}
