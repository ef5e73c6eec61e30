/*
 * Runnable that stops the audio source on one channel. It does nothing when the manager's audio
 * player is null.
 */
package com.tencent.qqmini.sdk.minigame.webaudio;

import unnamed.WebAudioManager;

public class WebAudioManager$4 implements Runnable {
    final WebAudioManager manager;
    final int channelId;

    public WebAudioManager$4(WebAudioManager webAudioManager, int channelId) {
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
