/*
 * Handles the play/pause, previous and next buttons. The clicked id is matched against ids
 * resolved per button tag, and the matching manager call runs on the current play queue taken from
 * the cache. The callback then gets a flag. The flag is true for previous, next or unmatched ids,
 * and for play/pause it is true only when playback was stopped before the click.
 */
package com.garvenor.library.listener.button;

import com.garvenor.library.cache.MusicListCache;
import com.garvenor.library.entity.Music;
import com.garvenor.library.manager.GarvenorMusicManager;
import com.garvenor.library.utils.PreferencesUtil;

import java.util.List;

/**
 * 播放音乐监听器;
 */
public class GarvenorMusicPlayOperatorListener extends AbstractGarvenorMusicClickListener {

    /**
     * 回调接口;
     */
    private OperatorCallback callback;

    /**
     * 当前播放列表;
     */
    private List<Music> musicList;


    public GarvenorMusicPlayOperatorListener setCallBack(OperatorCallback callback) {
        this.callback = callback;

        return this;
    }

    @Override
    protected void doClick(int id) {
        int position = PreferencesUtil.getPlayPosition();
        boolean post = true;
        musicList = MusicListCache.getPlayMusic();
        if (id == getId("garvenor_music_play_btn_play")) {
            // 播放/暂停.
            post = !GarvenorMusicManager.builder().isPlaying();
            GarvenorMusicManager.builder().playMusic(position);

        } else if (id == getId("garvenor_music_play_btn_prev")) {
            // 播放上一首.
            GarvenorMusicManager.builder().prev(musicList);

        } else if (id == getId("garvenor_music_play_btn_next")) {
            // 播放下一首.
            GarvenorMusicManager.builder().next(musicList);
        }

        callback.handler(post);
    }

    /**
     * Ids come from preferences by tag; when the stored value is negative, the tag's hashCode is
     * saved and used, so later clicks resolve to the same id.
     */
    private int getId(String viewTag) {
        int id = PreferencesUtil.getViewId(viewTag);
        if (id < 0) {
            PreferencesUtil.saveViewId(viewTag, viewTag.hashCode());
            id = viewTag.hashCode();
        }

        return id;
    }

    public interface OperatorCallback {
        void handler(boolean post);
    }
}
