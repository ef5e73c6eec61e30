/*
 * Runnable that starts one audio buffer playing on a channel and then hands the channel to the
 * manager's source-end check. That check watches for the end of playback and reports it.
 */
package com.tencent.qqmini.sdk.minigame.webaudio;

import unnamed.WebAudioCallback;
import unnamed.WebAudioManager;

public class WebAudioManager$1 implements Runnable {
    final WebAudioManager manager;
    final int channelId;
    final int audioId;
    final WebAudioCallback callback;
    final int bufferId;

    public WebAudioManager$1(WebAudioManager webAudioManager, int channelId, int audioId, WebAudioCallback callback, int bufferId) {
        this.manager = webAudioManager;
        this.channelId = channelId;
        this.audioId = audioId;
        this.callback = callback;
        this.bufferId = bufferId;
    }

    @Override
    public void run() {
        // A null audio player skips both steps, so no end check is started either.
        if (WebAudioManager.getAudioPlayer(manager) != null) {
            WebAudioManager.getAudioPlayer(manager).play(channelId, audioId);
            // bufferId is used only by the end check; play itself takes just the channel and audio
            // ids.
            WebAudioManager.startSourceEndCheck(manager, callback, channelId, bufferId);
        }
    }
}
