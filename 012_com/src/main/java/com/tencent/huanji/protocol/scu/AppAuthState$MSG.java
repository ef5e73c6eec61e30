/*
 * Bundles an AppAuthState with an error code and auth result; the constructor takes errorCode
 * before authRet.
 */
package com.tencent.huanji.protocol.scu;

public class AppAuthState$MSG {
    int authRet;
    int errorCode;
    final AppAuthState authState;

    public AppAuthState$MSG(AppAuthState authState, int i, int i2) {
        this.authState = authState;
        this.errorCode = i;
        this.authRet = i2;
    }
}
