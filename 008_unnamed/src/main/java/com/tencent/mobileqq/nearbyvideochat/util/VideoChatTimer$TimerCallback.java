package com.tencent.mobileqq.nearbyvideochat.util;

/**
 * 时间倒数回调接口
 *
 */
public interface VideoChatTimer$TimerCallback {

    /**
     * 倒计时
     *
     * @param remain       剩余
     * @param elapsed      消耗
     */
    void onTick(int remain, int elapsed);

}
