/*
 * Decodes one block of encoded audio bytes for audioId on a background run. Each run creates its
 * own AudioBufferLoader and registers an AudioLoadCallback that holds both this task and that
 * loader. The decode path depends on the Android version.
 */
package com.tencent.qqmini.sdk.minigame.webaudio;

import android.os.Build;
import android.os.Environment;

import unnamed.AudioBufferLoader;
import unnamed.AudioFileUtils;
import unnamed.AudioLoadCallback;
import unnamed.WebAudioCallback;
import unnamed.WebAudioManager;

public class WebAudioManager$5 implements Runnable {
    public final WebAudioManager manager;
    public final int audioId;
    public final WebAudioCallback callback;
    final byte[] audioData;

    public WebAudioManager$5(WebAudioManager webAudioManager, int audioId, WebAudioCallback webAudioCallback, byte[] bArr) {
        this.manager = webAudioManager;
        this.audioId = audioId;
        this.callback = webAudioCallback;
        this.audioData = bArr;
    }

    @Override
    public void run() {
        AudioBufferLoader audioBufferLoader = new AudioBufferLoader();
        // The callback is set before decoding starts, so the loader can deliver its result through
        // it.
        audioBufferLoader.setCallback(new AudioLoadCallback(this, audioBufferLoader));
        // API 23 and up decode straight from memory. API 16–22 go through a file. Below API 16
        // neither branch runs, so nothing is decoded.
        if (Build.VERSION.SDK_INT >= 23) {
            audioBufferLoader.decode(audioData, audioId);
        } else if (Build.VERSION.SDK_INT >= 16) {
            // older versions decode from a temporary file
            String str = Environment.getExternalStorageDirectory().getPath() + "/minigame/audio_" + System.currentTimeMillis();
            // The path is the external storage directory plus /minigame/audio_ and the current
            // time in milliseconds.
            AudioFileUtils.writeBytesToFile(audioData, str);
            audioBufferLoader.decodeFile(str, audioId);
            // The file is deleted as soon as decodeFile returns, so decoding has to be done
            // reading it by then.
            AudioFileUtils.deleteFile(str);
        }
    }
}
