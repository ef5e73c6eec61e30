/*
 * Exposes the music service to bound clients. onBind returns this object, and each operation
 * forwards straight to the service it was built with, so all playback state lives in the service
 * and none is kept here.
 */
package com.garvenor.library.manager.binder;

import android.os.Binder;

import com.garvenor.library.cache.MusicListCache;
import com.garvenor.library.entity.Music;
import com.garvenor.library.manager.IGarvenorMusicOperator;
import com.garvenor.library.manager.service.GarvenorMusicService;

import java.util.List;

public class GarvenorMusicBinder extends Binder implements IGarvenorMusicOperator {
    private GarvenorMusicService service;

    public GarvenorMusicBinder(GarvenorMusicService service) {
        this.service = service;
    }

    public GarvenorMusicService getService() {
        return service;
    }

    @Override
    public void playMusic(int position) {
        service.playMusic(position);
    }

    @Override
    public void changeMusic(List<Music> musics, int index) {
        service.changeMusic(musics, index);
    }

    @Override
    public void stop() {
        service.stop();
    }

    @Override
    public long getDuration() {
        return service.getDuration();
    }

    /**
     * Progress is the service's current playback position from MediaPlayer, which is 0 when no
     * player exists.
     */
    @Override
    public int getProgress() {
        return service.getPosition();
    }

    @Override
    public void seekTo(int position) {
        service.seekTo(position);
    }

    /**
     * reset always reloads from the list held in MusicListCache, not from a list the caller
     * passes, so position indexes that cached list.
     */
    @Override
    public void reset(int position) {
        service.resetPlayer(MusicListCache.getPlayMusic(), position);
    }

    @Override
    public boolean isPlaying() {
        return service.isPlaying();
    }

    @Override
    public boolean isPreparing() {
        return service.isPreparing();
    }
}
