/*
 * Enumerates four auth states: none, authing, success and fail.
 */
package com.tencent.huanji.protocol.scu;

public enum AppAuthState$AuthState {
    STATE_NONE,
    STATE_AUTHING,
    STATE_SUCCESS,
    STATE_FAIL
}
