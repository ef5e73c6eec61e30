/*
 * Static audio-focus helpers that share one AudioManager and one focus listener, both held in
 * public static fields. requestAudioFocus replaces afChangeListener with a new AudioFocusListener
 * and asks for permanent focus on the music stream. abandonAudioFocus hands that same stored
 * listener back, so it releases the focus taken by the latest request.
 */
package com.syteria.component.sound;

import android.annotation.TargetApi;
import android.media.AudioManager;
import android.os.Handler;
import android.util.SparseIntArray;

import com.tencent.mobileqq.utils.ProximitySensor;

import unnamed.AudioFocusListener;
import unnamed.EmptyHandler;

public class AudioHelper {
    /**
     * Must be set before requestAudioFocus is called, or that call fails inside its try block and
     * returns 0.
     */
    public static AudioManager audioManager = null;
    public static ProximitySensor proximitySensor;
    public static int AUDIOFOCUS_LOSS_TRANSIENT = AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
    /**
     * Held as Object and cast to the listener type at each use.
     */
    public static Object afChangeListener;
    private static Handler handler = new EmptyHandler();
    private static SparseIntArray cahceVolumeByMode = new SparseIntArray();

    public static void showOpenVolumnToast() {

    }

    @TargetApi(8)
    public static int requestAudioFocus() {
        // Stays 0, which is AUDIOFOCUS_REQUEST_FAILED, when anything is thrown.
        int requestRslt = 0;
        try {
            afChangeListener = new AudioFocusListener();
            int result = audioManager.requestAudioFocus((AudioManager.OnAudioFocusChangeListener) afChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            requestRslt = result;
        } catch (Throwable e) {

        }
        return requestRslt;

    }

    public static void abandonAudioFocus() {
        try {
            if (audioManager != null) {
                audioManager.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) afChangeListener);
            }
        } catch (Throwable e) {

        }
    }

    public static void setModeNormalByTelephonyState() {

    }

    public static boolean startProximitySensor() {

        return true;
    }

    public static boolean stopProximitySensor() {
        return true;
    }
}
