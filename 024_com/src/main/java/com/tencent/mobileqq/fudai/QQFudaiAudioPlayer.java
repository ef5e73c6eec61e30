/*
 * Plays one audio file at a time through a single MediaPlayer, with this object registered as its
 * prepare, error and completion listener and forwarding each event to an optional OnAudioListener.
 * playAudio resets, loads, prepares and starts the file on the calling thread, after optional
 * checks of QQ and system sound state. release frees the MediaPlayer for good, and afterwards
 * playAudio and stop do nothing.
 */
package com.tencent.mobileqq.fudai;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.aio.MediaPlayerManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

public class QQFudaiAudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {

    private static final String TAG = "QQFudaiAudioPlayer";

    /**
     * Created with the object and nulled only by release, so every use checks for null.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private String audioPath;
    /**
     * When true, playAudio plays only if the matching check passes: QQ sound for this flag, system
     * sound for the next one.
     */
    private boolean qqSoundRequired;
    private boolean systemSoundRequired;
    private QQFudaiAudioPlayer$OnAudioListener listener;

    public QQFudaiAudioPlayer() {
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnErrorListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
    }

    public void playAudio(QQAppInterface qqAppInterface, String path) {
        if ((qqAppInterface == null) || TextUtils.isEmpty(path)) {
            return;
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "playAudio path:", path);
        }
        // The path is stored before the sound checks, so onCompletion reports the most recently
        // requested path.
        this.audioPath = path;
        if (this.qqSoundRequired && !isQQSoundEnabled(qqAppInterface)) {
            return;
        }
        if (this.systemSoundRequired && !isSystemSoundEnabled(qqAppInterface)) {
            return;
        }
        try {
            if (mediaPlayer != null) {
                // reset lets the same MediaPlayer take a new source after an earlier play. prepare
                // blocks until the file is ready, so it stalls the calling thread, and any failure
                // is only logged.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (Throwable e) {
            QLog.e(TAG, 1, e.getMessage());
        }
    }

    public void release() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            // Nulling after release turns a second release, stop or playAudio into a no-op.
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    public void stop() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
        }
    }

    private static boolean isQQSoundEnabled(QQAppInterface qqAppInterface) {
        boolean enabled = false;
        if (qqAppInterface != null) {
            // All must hold: sound mode equal to 1, no MediaPlayerManager playback, no audio
            // playing in the audio manager, no video chat, and no video playing; a null audio or
            // video manager counts as idle.
            boolean bMsgRinging = 1 == qqAppInterface.getSoundMode()
                    && (!MediaPlayerManager.getInstance(qqAppInterface).isPlaying()
                    && (qqAppInterface.getAudioManager() == null
                    || !qqAppInterface.getAudioManager().isPlayingAudio()))
                    && !qqAppInterface.isVideoChatting()
                    && (qqAppInterface.getVideoManager() == null
                    || !qqAppInterface.getVideoManager().isPlayingVideo());
            if (bMsgRinging) {
                enabled = true;
            } else {
                QLog.i(TAG, 1, "enableQQSound false");
            }
        }
        return enabled;
    }

    private static boolean isSystemSoundEnabled(QQAppInterface qqAppInterface) {
        boolean enabled = false;
        if (qqAppInterface != null) {
            // System sound needs the phone not ringing, no call in progress, and system sound on.
            boolean bSystemRinging = !qqAppInterface.isRinging()
                    && !qqAppInterface.isInCall() && qqAppInterface.isSystemSoundOn();
            if (bSystemRinging) {
                enabled = true;
            } else {
                QLog.i(TAG, 1, "enableSystemSound false");
            }
        }
        return enabled;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (this.listener != null) {
            this.listener.onAudioPrepared();
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onPrepared");
        }
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so Android then also calls
     * onCompletion, and the listener sees onAudioError followed by onAudioCompleted.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        if (this.listener != null) {
            this.listener.onAudioError(i, i1);
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.listener != null) {
            this.listener.onAudioCompleted(this.audioPath);
        }
    }

    public void setListener(QQFudaiAudioPlayer$OnAudioListener listener) {
        this.listener = listener;
    }
}
