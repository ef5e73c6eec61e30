/*
 * Holds two process-wide song lists, a full library and a play list, in one instance created on
 * first use through the holder class. Every static method reaches it via build(). The put methods
 * append rather than replace, so a caller clears a list before loading a new one.
 */
package com.garvenor.library.cache;

import com.garvenor.library.entity.Music;

import java.util.ArrayList;
import java.util.List;

public class MusicListCache {
    private List<Music> allMusic = new ArrayList<>(256);
    private List<Music> playMusic = new ArrayList<>(256);

    static class SingleTon {
        private static final MusicListCache cache = new MusicListCache();
    }

    public static MusicListCache build() {
        return SingleTon.cache;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up in the cache.
     */
    public static List<Music> getAllMusic() {
        return build().allMusic;
    }

    public static void putAllMusic(List<Music> musicList) {
        build().allMusic.addAll(musicList);
    }

    public static List<Music> getPlayMusic() {
        return build().playMusic;
    }

    public static void putPlayMusic(List<Music> musicList) {
        build().playMusic.addAll(musicList);
    }

    public static MusicListCache clearAllMusic() {
        build().allMusic.clear();
        return build();
    }

    public static MusicListCache clearPlayMusic() {
        build().playMusic.clear();
        return build();
    }
}
