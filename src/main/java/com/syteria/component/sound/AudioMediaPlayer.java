package com.syteria.component.sound;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.syteria.ui.feed.common.component.ISoundPlayable;

import java.lang.ref.WeakReference;

import unnamed.AudioCompletionForwarder;
import unnamed.AudioErrorForwarder;
import unnamed.AudioProgressTicker;

/**
 * The one player that every voice clip of the feed screens goes through, so only one clip plays
 * at a time. state is 1 while a clip plays and 0 otherwise; the playable that started the last
 * clip stays current after it stops, so a rebuilt bubble can find whether it was the one playing.
 * The listeners are held weakly (their screens keep them); the forwarders hand the clip's end,
 * errors and progress on to them.
 */
public class AudioMediaPlayer {
    public static int state = 0;
    private static AudioMediaPlayer instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer;
    private ISoundPlayable currentPlayable;
    public WeakReference<MediaPlayer.OnCompletionListener> completionListenerRef;
    public WeakReference<MediaPlayer.OnErrorListener> errorListenerRef;
    public WeakReference<AudioMediaPlayer$OnProgressListener> progressListenerRef;
    /** Reports the position while the clip plays. */
    public final Runnable progressRunnable = new AudioProgressTicker(this);
    private final MediaPlayer.OnCompletionListener completionForwarder = new AudioCompletionForwarder(this);
    private final MediaPlayer.OnErrorListener errorForwarder = new AudioErrorForwarder(this);

    public static synchronized AudioMediaPlayer getInstance() {
        if (instance == null)
            instance = new AudioMediaPlayer();
        return instance;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListenerRef = listener == null ? null : new WeakReference<MediaPlayer.OnCompletionListener>(listener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListenerRef = listener == null ? null : new WeakReference<MediaPlayer.OnErrorListener>(listener);
    }

    public void setOnProgressListener(AudioMediaPlayer$OnProgressListener listener) {
        progressListenerRef = listener == null ? null : new WeakReference<AudioMediaPlayer$OnProgressListener>(listener);
    }

    public ISoundPlayable getCurrentPlayable() {
        return currentPlayable;
    }

    /** Plays a local file or a url for playable, stopping whatever played before. */
    public void play(ISoundPlayable playable, String path) {
        stop();
        currentPlayable = playable;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(completionForwarder);
        mediaPlayer.setOnErrorListener(errorForwarder);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            errorForwarder.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        state = 1;
        handler.post(progressRunnable);
    }

    public void stop() {
        handler.removeCallbacks(progressRunnable);
        state = 0;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** The clip ended (after its listener was told). */
    public void onPlayCompleted() {
        stop();
    }

    /** The clip failed (after its listener was told). */
    public void onPlayError() {
        stop();
    }
}
