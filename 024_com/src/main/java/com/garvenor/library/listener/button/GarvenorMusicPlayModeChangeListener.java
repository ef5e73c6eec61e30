/*
 * Cycles the stored play mode on each click and rebuilds the play queue to match: mode 2 gets a
 * shuffled deep copy of the whole library, and any other mode gets the library in order. The saved
 * play position is remapped to where the current track sits in the new queue, so the same song
 * stays selected. The new mode is saved and then passed to the callback, which must be set before
 * a click.
 */
package com.garvenor.library.listener.button;

import com.garvenor.library.cache.MusicListCache;
import com.garvenor.library.entity.Music;
import com.garvenor.library.utils.PreferencesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.List;

/**
 * 播放模式改变监听器;
 */
public class GarvenorMusicPlayModeChangeListener extends AbstractGarvenorMusicClickListener {

    /**
     * 回调接口;
     */
    private PlayModeCallback callback;

    public GarvenorMusicPlayModeChangeListener setCallback(PlayModeCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void doClick(int id) {
        int mode = PreferencesUtil.getPlayMode();
        // Advances 1 to 2 to 3 and back to 1, and a stored value below 1 restarts at 1; for
        // example mode 3 gives 1 + 3 % 3 = 1.
        mode = mode >= 1 ? 1 + (mode % 3) : 1;
        if (MusicListCache.getPlayMusic() != null && !MusicListCache.getPlayMusic().isEmpty()) {
            int position = PreferencesUtil.getPlayPosition();
            // Finds the current track by the saved position so its id can be located again in the
            // rebuilt queue.
            Music music = MusicListCache.getPlayMusic().get(position);

            if (2 == mode) {
                // 随机播放.
                List<Music> shuffleList = deepCopy(MusicListCache.getAllMusic());
                Collections.shuffle(shuffleList);
                PreferencesUtil.savePlayPosition(getPosition(shuffleList, music.getId()));
                MusicListCache.clearPlayMusic();
                MusicListCache.putPlayMusic(shuffleList);

            } else {
                // 顺序播放.
                PreferencesUtil.savePlayPosition(getPosition(MusicListCache.getAllMusic(), music.getId()));
                MusicListCache.clearPlayMusic();
                MusicListCache.putPlayMusic(MusicListCache.getAllMusic());
            }
        }

        PreferencesUtil.savePlayMode(mode);
        callback.call(mode);
    }

    /**
     * Linear search by id that returns the index of the first match, or -1 when the id is absent.
     */
    private int getPosition(List<Music> musicList, String id) {
        int position = 0;
        for (Music music : musicList) {
            if (music.getId().equals(id)) {
                return position;
            }

            position++;
        }

        return -1;
    }

    /**
     * Copies by serializing and then deserializing, so the shuffled queue holds new Music objects;
     * on any exception it prints the stack trace and returns null.
     */
    private <T> List<T> deepCopy(List<T> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            return (List<T>) in.readObject();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface PlayModeCallback {
        void call(int mode);
    }
}
