/*
 * Callbacks reporting a certificate code, readiness, failure or timeout to the implementer.
 */
package com.tencent.huanji.protocol.scu;

public interface ICertificateStateListener {
    void onCertCode(int i);

    void onCertFailed();

    void onCertReady();

    void onCertTimeout();
}
