/*
 * Polling task that reports when a channel's audio source has stopped. Each run asks the player
 * whether the channel is stopped. If it is and a callback exists, it dispatches
 * onWebAudioSourceEnded to JS with audioId and channelId and ends. Otherwise it reposts itself on
 * AudioHandleThread after 1000 ms.
 */
package com.tencent.qqmini.sdk.minigame.webaudio;

import com.tencent.mobileqq.triton.audio.AudioHandleThread;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WebAudioCallback;
import unnamed.WebAudioManager;

public class WebAudioManager$3 implements Runnable {
    final WebAudioManager manager;
    final int channelId;
    final int audioId;
    final WebAudioCallback callback;

    public WebAudioManager$3(WebAudioManager webAudioManager, int channelId, int audioId, WebAudioCallback callback) {
        this.manager = webAudioManager;
        this.channelId = channelId;
        this.audioId = audioId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null player ends the loop, because nothing is reposted.
        if (WebAudioManager.getAudioPlayer(manager) != null) {
            if (WebAudioManager.getAudioPlayer(manager).isSourceStopped(channelId)) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("audioId", audioId);
                    // The payload looks like {"audioId":3,"channelId":1}.
                    jSONObject.put("channelId", channelId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If the source has stopped but callback is null, control falls through to the
                // repost, so polling goes on every second.
                if (callback != null) {
                    callback.jsService.dispatch("onWebAudioSourceEnded", jSONObject.toString(), 0);
                    return;
                }
            }
            // check again in one second
            AudioHandleThread.getInstance().postDelayed(this, 1000);
        }
    }
}
