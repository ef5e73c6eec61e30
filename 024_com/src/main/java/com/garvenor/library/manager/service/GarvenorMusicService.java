/*
 * A bound Android service that plays one track at a time through a single MediaPlayer, tracking
 * its own state as idle, preparing, playing or paused. Callers reach it through the binder that
 * onBind returns. resetPlayer creates the player if needed, loads a track and starts preparing it
 * in the background. onPrepared then leaves the track paused, or starts it if playMusic or
 * changeMusic set startWhenPrepared and audio focus is granted. onError returns to idle, and stop
 * releases the player so that the next play builds a new one.
 */
package com.garvenor.library.manager.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.garvenor.library.cache.MusicListCache;
import com.garvenor.library.entity.Music;
import com.garvenor.library.manager.GarvenorAudioManager;
import com.garvenor.library.manager.GarvenorMusicManager;
import com.garvenor.library.manager.binder.GarvenorMusicBinder;

import java.util.List;

public class GarvenorMusicService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * These values are only compared for equality; state records what this service last did, not
     * what the player itself reports.
     */
    private static final int STATE_IDLE = 0x0000;
    private static final int STATE_PREPARING = 0x0001;
    private static final int STATE_PLAYING = 0x0002;
    private static final int STATE_PAUSE = 0x0003;


    private int state = STATE_IDLE;
    /**
     * Set while a track is preparing, to ask onPrepared to start playback; cleared by onPrepared
     * or onError.
     */
    private boolean startWhenPrepared;

    /**
     * Null until the first resetPlayer and again after stop, which is why every public method
     * checks it first.
     */
    private MediaPlayer player;
    GarvenorMusicBinder binder = new GarvenorMusicBinder(this);
    GarvenorAudioManager manager = new GarvenorAudioManager();


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * position must be a valid index into musics, because the get call sits outside the try block.
     * A null or empty list still creates the player but leaves state unchanged.
     */
    public void resetPlayer(List<Music> musics, int position) {
        if (player == null) {
            player = new MediaPlayer();
            // Prepared, completion and error callbacks are routed to this service.
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        }
        if (musics == null || musics.isEmpty()) {
            return;
        }
        Music music = musics.get(position);
        try {
            // reset returns the player to its idle state, so setDataSource can accept a new path
            // on a player that already held a track.
            player.reset();
            player.setDataSource(music.getPath());
            player.prepareAsync();
            // State becomes preparing only if every step succeeded; a failure leaves it idle.
            state = STATE_PREPARING;
        } catch (Exception e) {
            state = STATE_IDLE;
        }
    }

    /**
     * Acts as a play/pause toggle: preparing starts playback once prepared, paused starts playback,
     * playing pauses, idle loads the track at position.
     */
    public void playMusic(int position) {
        if (player != null) {
            switch (state) {
                case STATE_PREPARING:
                    startWhenPrepared = true;
                    break;
                case STATE_PAUSE:
                    // Playback resumes only when audio focus is granted; otherwise the state stays
                    // paused.
                    if (manager.getAudioFocus()) {
                        player.start();
                        state = STATE_PLAYING;
                    }
                    break;
                case STATE_PLAYING:
                    player.pause();
                    state = STATE_PAUSE;
                    break;
                default:
                    resetPlayer(MusicListCache.getPlayMusic(), position);
            }
        } else {
            resetPlayer(MusicListCache.getPlayMusic(), position);
        }
    }

    public void changeMusic(List<Music> musics, int position) {
        if (player != null) {
            // If the player is null, nothing happens here, not even loading the new track.
            player.stop();
            resetPlayer(musics, position);
            // Playback starts from onPrepared once the asynchronous prepare has finished.
            if (state == STATE_PREPARING) {
                startWhenPrepared = true;
            }
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.reset();
            // Releasing and nulling the player means the next playMusic goes through resetPlayer
            // and builds a fresh MediaPlayer.
            player.release();
            player = null;
        }
    }

    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public boolean isPreparing() {
        return player != null && state == STATE_PREPARING;
    }

    public boolean isPlaying() {
        if (player != null) {
            // Reads the player's live status rather than the state field.
            return player.isPlaying();
        } else {
            return false;
        }
    }

    public int getPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Advances only if playback was running at completion; otherwise no next track
        // is requested.
        if (state == STATE_PLAYING) {
            GarvenorMusicManager.builder().next(MusicListCache.getPlayMusic());
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = STATE_IDLE;
        startWhenPrepared = false;
        // Returning false makes MediaPlayer also call onCompletion, which sees STATE_IDLE and so
        // does not advance to the next track.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // After preparation the track sits paused unless a start was requested.
        state = STATE_PAUSE;
        if (startWhenPrepared) {
            startWhenPrepared = false;
            if (manager.getAudioFocus()) {
                mediaPlayer.start();
                state = STATE_PLAYING;
            }
        }
    }
}
