/*
 * Turns the cursor from MusicCursorLoader into a list of Music entries and hands it to a
 * ValueCallback. Rows are kept only if flagged as music and if their duration and file size reach
 * the thresholds in the asset music config. One list instance is reused across loads: it is
 * cleared and refilled each time, then passed to the callback.
 */
package com.garvenor.library.loader.callback;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import com.garvenor.library.common.GarvenorConfig;
import com.garvenor.library.entity.Music;
import com.garvenor.library.loader.MusicCursorLoader;
import com.garvenor.library.utils.AssetsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐加载回调;
 */
public class MusicLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * 音乐列表;
     */
    private List<Music> musicList = new ArrayList<Music>(128);

    /**
     * 上下文;
     */
    private Context context;

    /**
     * 音乐回调;
     */
    private ValueCallback<List<Music>> callback;

    /**
     * 音乐过滤规则;
     */
    private GarvenorConfig.Music.MusicFilter filter;

    public MusicLoaderCallback(Context context, ValueCallback<List<Music>> callback) {
        this.context = context;
        this.callback = callback;
        // The filter is read once here, so later config changes are not seen by this callback.
        filter = AssetsUtil.getMusicConfig().getMusicFilter();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new MusicCursorLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // On a null cursor the callback is not called and the previous list stays as it was.
        if (data == null) {
            return;
        }

        // Config values are scaled to milliseconds and bytes to match MediaStore DURATION and
        // SIZE. For example, a filter time of 30 gives 30000, so a 25000 ms track is skipped.
        Long filterTime = filter.getFilterTime() * 1000L;
        Long filterSize = filter.getFilterSize() * 1024L;

        // Clearing avoids duplicates on reload. The receiver holds this same list, so its contents
        // change on the next load.
        musicList.clear();
        while (data.moveToNext()) {
            int isMusic = data.getInt(data.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));
            if (isMusic == 0) {
                continue;
            }

            long duration = data.getLong(data.getColumnIndex(MediaStore.Audio.Media.DURATION));
            if (duration < filterTime) {
                continue;
            }

            long fileSize = data.getLong(data.getColumnIndex(MediaStore.Audio.Media.SIZE));
            if (fileSize < filterSize) {
                continue;
            }

            Music music = new Music();
            music.setId(data.getString(data.getColumnIndex(MediaStore.Audio.Media._ID)));
            music.setTitle(data.getString(data.getColumnIndex(MediaStore.Audio.Media.TITLE)));
            music.setPath(data.getString(data.getColumnIndex(MediaStore.Audio.Media.DATA)));

            musicList.add(music);
        }

        // Rewinds the cursor to before the first row so another reader can walk it again from the
        // start with moveToNext.
        data.moveToPosition(-1);
        callback.onReceiveValue(musicList);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // do nothing.
    }
}
