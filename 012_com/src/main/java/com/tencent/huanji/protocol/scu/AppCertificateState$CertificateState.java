/*
 * Enumerates four certificate states: none, success, fail and timeout.
 */
package com.tencent.huanji.protocol.scu;

public enum AppCertificateState$CertificateState {
    STATE_NONE,
    STATE_SUCCESS,
    STATE_FAIL,
    STATE_TIMEOUT
}
