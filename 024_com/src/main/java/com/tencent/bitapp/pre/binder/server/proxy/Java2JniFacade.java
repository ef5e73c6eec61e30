/*
 * Keeps one static IJava2JniProxy. getJava2Jni creates a DefaultJava2JniProxy on first use unless
 * one was set earlier. onDestory tears the current one down and clears it, so the next get builds
 * a fresh default.
 */
package com.tencent.bitapp.pre.binder.server.proxy;

public class Java2JniFacade {

    private static IJava2JniProxy sIJava2Jni = null;

    public static void setJava2Jni(IJava2JniProxy iJava2Jni){
        sIJava2Jni = iJava2Jni;
    }

    public static IJava2JniProxy getJava2Jni(){
        if(null == sIJava2Jni){
            sIJava2Jni = new DefaultJava2JniProxy();
        }
        return sIJava2Jni;
    }

    public static void onDestory(){
        if(null != sIJava2Jni) {
            sIJava2Jni.onDestory();
        }

        // Cleared even when it was already null, so the following getJava2Jni always starts from a
        // new default proxy.
        sIJava2Jni = null;
    }
}
