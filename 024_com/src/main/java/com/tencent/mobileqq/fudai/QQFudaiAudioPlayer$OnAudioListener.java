/*
 * Callbacks through which the audio player reports preparation, errors and completion.
 */
package com.tencent.mobileqq.fudai;

public interface QQFudaiAudioPlayer$OnAudioListener {

    void onAudioPrepared();

    void onAudioError(int what, int extra);

    void onAudioCompleted(String path);
}
