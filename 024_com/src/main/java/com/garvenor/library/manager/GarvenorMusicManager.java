/*
 * Process-wide facade for playback: builder() returns one shared instance, and every
 * IGarvenorMusicOperator call is forwarded to the bound service binder. next and prev add queue
 * navigation on top. They read the current position from preferences, wrap at either end, switch
 * the binder to the new track and then save the new position.
 */
package com.garvenor.library.manager;

import android.os.IBinder;

import com.garvenor.library.entity.Music;
import com.garvenor.library.manager.binder.GarvenorMusicBinder;
import com.garvenor.library.utils.PreferencesUtil;

import java.util.List;

/**
 * 音乐管理器;
 */
public class GarvenorMusicManager implements IGarvenorMusicOperator {

    /**
     * 静态内部类单例模式;
     */
    private static class Singleton {
        /** 单例 */
        private static final GarvenorMusicManager manager = new GarvenorMusicManager();
    }

    /**
     * The Singleton holder class is loaded on the first call here, so the instance is created
     * lazily, and class initialization ensures it is created once even with concurrent callers.
     */
    public static GarvenorMusicManager builder() {
        return Singleton.manager;
    }

    /**
     * 绑定器;
     */
    private GarvenorMusicBinder binder;

    /**
     * The binder must be an GarvenorMusicBinder; every delegating method below throws
     * NullPointerException until it is set.
     */
    public GarvenorMusicManager setBinder(IBinder binder) {
        this.binder = (GarvenorMusicBinder) binder;

        return this;
    }

    @Override
    public void playMusic(int position) {
        binder.playMusic(position);
    }

    @Override
    public void changeMusic(List<Music> musicList, int position) {
        binder.changeMusic(musicList, position);
    }

    @Override
    public void stop() {
        binder.stop();
    }

    @Override
    public long getDuration() {
        return binder.getDuration();
    }

    @Override
    public int getProgress() {
        return binder.getProgress();
    }

    @Override
    public void seekTo(int progress) {
        binder.seekTo(progress);
    }

    @Override
    public void reset(int position) {
        binder.reset(position);
    }

    @Override
    public boolean isPlaying() {
        return binder.isPlaying();
    }

    @Override
    public boolean isPreparing() {
        return binder.isPreparing();
    }

    public void next(List<Music> musicList) {
        int position = PreferencesUtil.getPlayPosition();
        // Wraps from the last index to 0; with five tracks, position 4 goes to 0 and position 2
        // goes to 3.
        position = (position == (musicList.size() - 1)) ? 0 : (position + 1);
        builder().changeMusic(musicList, position);

        PreferencesUtil.savePlayPosition(position);
    }

    public void prev(List<Music> musicList) {
        int position = PreferencesUtil.getPlayPosition();
        // Wraps from 0 to the last index; with five tracks, position 0 goes to 4.
        position = (position == 0) ? (musicList.size() - 1) : (position - 1);
        builder().changeMusic(musicList, position);

        PreferencesUtil.savePlayPosition(position);
    }
}
