/*
 * Runnable that stops the audio source on one channel. If the manager's audio player is null,
 * running it does nothing.
 */
package com.tencent.qqmini.sdk.minigame.webaudio;

import unnamed.WebAudioManager;

public class WebAudioManager$2 implements Runnable {
    final WebAudioManager manager;
    final int channelId;

    public WebAudioManager$2(WebAudioManager webAudioManager, int channelId) {
        this.manager = webAudioManager;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        if (WebAudioManager.getAudioPlayer(manager) != null) {
            WebAudioManager.getAudioPlayer(manager).stopSource(channelId);
        }
    }
}
