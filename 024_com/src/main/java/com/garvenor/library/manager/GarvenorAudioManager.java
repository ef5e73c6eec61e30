/*
 * Requests music audio focus and reacts to focus changes by pausing, resuming or ducking playback
 * through the music manager. playMusic on the manager toggles play and pause, so it is called only
 * when the playing state calls for a toggle. Two fields carry state from a loss to the next gain:
 * whether a transient loss paused playback, and the volume saved before ducking. Both are reset on
 * every gain.
 */
package com.garvenor.library.manager;

import android.content.Context;
import android.media.AudioManager;

import com.garvenor.library.utils.ContextUtil;
import com.garvenor.library.utils.PreferencesUtil;

/**
 * 焦点处理器.
 */
public class GarvenorAudioManager implements AudioManager.OnAudioFocusChangeListener {

    private boolean isPausedByFocusLossTransient;

    private int mVolumeWhenFocusLossTransientCanDuck;

    private AudioManager manager;

    public GarvenorAudioManager() {
        manager = (AudioManager) ContextUtil.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 获取焦点.
     * @return true: 获得焦点 / false: 未获得焦点
     */
    public boolean getAudioFocus() {
        int result = manager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // 获得焦点后的动作.
                if (!willPlay() && isPausedByFocusLossTransient) {
                    // Resumes only if a transient loss paused playback and nothing has restarted
                    // it since.
                    GarvenorMusicManager.builder().playMusic(PreferencesUtil.getPlayPosition());
                }

                int volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Restores the saved volume only while the stream is still at the exact halved
                // value. For example a saved 7 was ducked to 3, so 7 comes back only while the
                // volume reads 3, and a volume the user changed is left alone.
                if (mVolumeWhenFocusLossTransientCanDuck > 0 && volume == mVolumeWhenFocusLossTransientCanDuck / 2) {
                    manager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolumeWhenFocusLossTransientCanDuck, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }

                isPausedByFocusLossTransient = false;
                mVolumeWhenFocusLossTransientCanDuck = 0;
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // 失去焦点且将永久失去时停止播放.
                if (willPlay()) {
                    // A permanent loss pauses without setting the resume flag, so a later gain
                    // does not restart playback.
                    GarvenorMusicManager.builder().playMusic(PreferencesUtil.getPlayPosition());
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // 失去焦点但是不久将获得焦点后暂停播放.
                if (willPlay()) {
                    // The flag is set only when this call actually paused playback.
                    GarvenorMusicManager.builder().playMusic(PreferencesUtil.getPlayPosition());
                    isPausedByFocusLossTransient = true;
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                int mVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Ducking happens only while playing at a nonzero volume; integer halving means a
                // volume of 1 drops to 0.
                if (willPlay() && mVolume > 0) {
                    mVolumeWhenFocusLossTransientCanDuck = mVolume;
                    manager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolumeWhenFocusLossTransientCanDuck / 2, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;

            default:
                // do nothing.
                break;
        }
    }

    /**
     * 判断是否正在播放.
     * @return true:正在播放 / false: 未播放
     */
    private boolean willPlay() {
        return GarvenorMusicManager.builder().isPlaying();
    }

    /**
     * 切换到扬声器.
     */
    public void changeToSpeaker() {
        manager.setMode(AudioManager.MODE_NORMAL);
        manager.setSpeakerphoneOn(true);
    }

    /**
     * 切换到耳机.
     */
    public void changeToHeadset() {
        manager.setSpeakerphoneOn(false);
    }
}
