/*
 * Starts the music query through the activity's LoaderManager. When results arrive, it replaces
 * both the play queue and the full library in the cache with the loaded list, then calls the
 * optional apply hook. The context passed in must be an Activity, since the constructor casts it.
 */
package com.garvenor.library.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.webkit.ValueCallback;

import com.garvenor.library.cache.MusicListCache;
import com.garvenor.library.entity.Music;
import com.garvenor.library.loader.callback.MusicLoaderCallback;

import java.util.List;

/**
 * 音乐加载器;
 */
public class GarvenorMusicLoader {

    private Loader<Cursor> loader;

    Activity activity;

    /**
     * 加载回调;
     */
    private MusicLoaderApply loaderApply;

    public GarvenorMusicLoader(Context context) {
        activity = (Activity) context;
    }

    public GarvenorMusicLoader setLoaderApply(MusicLoaderApply loaderApply) {
        this.loaderApply = loaderApply;

        return this;
    }

    /**
     * 初始并加载.
     */
    public void initLoader() {
        ValueCallback<List<Music>> callback = new ValueCallback<List<Music>>() {
            @Override
            public void onReceiveValue(List<Music> value) {
                // 修改播放列表.
                MusicListCache.clearPlayMusic();
                MusicListCache.putPlayMusic(value);

                // 设置总音乐列表.
                MusicListCache.clearAllMusic();
                MusicListCache.putAllMusic(value);

                if (loaderApply != null) {
                    loaderApply.call();
                }
            }
        };

        // Uses loader id 0 with no arguments; LoaderManager.initLoader reuses an existing loader
        // with this id instead of creating a second one.
        loader = activity.getLoaderManager().initLoader(0, null, new MusicLoaderCallback(activity.getApplicationContext(), callback));
    }

    public interface MusicLoaderApply {
        void call();
    }
}
