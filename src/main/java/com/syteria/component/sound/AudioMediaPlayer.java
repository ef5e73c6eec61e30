package com.syteria.component.sound;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.syteria.ui.feed.common.component.ISoundPlayable;

/**
 * The one player that every voice clip of the feed screens goes through, so only one clip plays
 * at a time. state is 1 while a clip plays and 0 otherwise; the playable that started the last
 * clip stays current after it stops, so a rebuilt bubble can find whether it was the one playing.
 */
public class AudioMediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Runnable {
    public static int state = 0;
    private static final int PROGRESS_INTERVAL_MS = 200;
    private static AudioMediaPlayer instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private ISoundPlayable currentPlayable;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private AudioMediaPlayer$OnProgressListener progressListener;

    public static synchronized AudioMediaPlayer getInstance() {
        if (instance == null)
            instance = new AudioMediaPlayer();
        return instance;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnProgressListener(AudioMediaPlayer$OnProgressListener listener) {
        progressListener = listener;
    }

    public ISoundPlayable getCurrentPlayable() {
        return currentPlayable;
    }

    /** Plays a local file or a url for playable, stopping whatever played before. */
    public void play(ISoundPlayable playable, String path) {
        stop();
        currentPlayable = playable;
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        state = 1;
        handler.post(this);
    }

    public void stop() {
        handler.removeCallbacks(this);
        state = 0;
        if (player != null) {
            if (player.isPlaying())
                player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
        if (completionListener != null)
            completionListener.onCompletion(mp);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stop();
        return errorListener != null && errorListener.onError(mp, what, extra);
    }

    /** Reports the position while the clip plays. */
    @Override
    public void run() {
        if (player == null || state != 1)
            return;
        if (progressListener != null)
            progressListener.onProgress(player.getCurrentPosition(), player.getDuration());
        handler.postDelayed(this, PROGRESS_INTERVAL_MS);
    }
}
