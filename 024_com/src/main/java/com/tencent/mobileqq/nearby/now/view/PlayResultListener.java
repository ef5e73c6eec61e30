/*
 * Callback receiving a play outcome: tag, two codes, message.
 */
package com.tencent.mobileqq.nearby.now.view;

public interface PlayResultListener {
    void onPlayResult(String logTag, int errCode, int extraCode, String message);
}
