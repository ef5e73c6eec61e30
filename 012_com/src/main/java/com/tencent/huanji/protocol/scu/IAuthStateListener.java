/*
 * Callback pair reporting auth success, or failure with two integer codes and a flag.
 */
package com.tencent.huanji.protocol.scu;

public interface IAuthStateListener {
    void onAuthFailed(int i, boolean z, int i2);

    void onAuthSucceeded();
}
