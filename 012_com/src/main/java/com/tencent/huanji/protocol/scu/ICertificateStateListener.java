package com.tencent.huanji.protocol.scu;

/**
 * Callbacks from AppCertificateState; error reports arrive without a state change.
 */
public interface ICertificateStateListener {
    void onCertificateError(int i);

    void onCertificateFail();

    void onCertificateSuccess();

    void onCertificateTimeout();
}
