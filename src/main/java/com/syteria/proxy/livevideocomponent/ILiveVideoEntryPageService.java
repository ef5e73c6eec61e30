package com.syteria.proxy.livevideocomponent;

import android.app.Activity;
import android.os.Message;

/**
 * Service side of the live-video entry page: the reward-gift shell activity hands its messages
 * to the module, which forwards them to that activity's controller.
 */
public interface ILiveVideoEntryPageService {
    void onRewardGiftHandleMessage(Activity activity, Message msg);
}
