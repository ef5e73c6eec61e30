/*
 * Repeating script-processor task. Each round asks the audio player to process audio and sends the
 * returned buffer id to JS as onWebAudioScriptProcessorAudioProcess. It then reposts itself on
 * AudioHandleThread after intervalMs milliseconds.
 */
package com.tencent.qqmini.sdk.minigame.webaudio;

import com.tencent.mobileqq.triton.audio.AudioHandleThread;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WebAudioCallback;
import unnamed.WebAudioManager;

public class WebAudioManager$6 implements Runnable {
    final WebAudioManager manager;
    final WebAudioCallback callback;
    final int intervalMs;

    public WebAudioManager$6(WebAudioManager webAudioManager, WebAudioCallback webAudioCallback, int i) {
        this.manager = webAudioManager;
        this.callback = webAudioCallback;
        this.intervalMs = i;
    }

    @Override
    public void run() {
        // -2 is passed to onAudioProcess as it stands, and its int result is reported as bufferId.
        int onAudioProcess = WebAudioManager.getAudioPlayer(manager).onAudioProcess(-2);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("bufferId", onAudioProcess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The repost below runs even when callback is null, so rounds continue at the same
        // interval whether or not anyone hears them.
        if (callback != null) {
            callback.jsService.dispatch("onWebAudioScriptProcessorAudioProcess", jSONObject.toString(), 0);
        }
        // schedule the next processing round
        AudioHandleThread.getInstance().postDelayed(this, (long) intervalMs);
    }
}
