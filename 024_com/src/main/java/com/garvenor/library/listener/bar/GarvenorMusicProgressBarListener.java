/*
 * Forwards user drags of a SeekBar to the music manager as seeks, then notifies an optional
 * callback; touch start and stop are ignored.
 */
package com.garvenor.library.listener.bar;

import android.widget.SeekBar;

import com.garvenor.library.manager.GarvenorMusicManager;

/**
 * 进度条监听器;
 */
public class GarvenorMusicProgressBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * 回调接口;
     */
    private ProgressBarCallback callback;

    public void setCallback(ProgressBarCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user-made changes seek, so progress set from code, such as periodic refreshes, does
        // not seek playback onto itself.
        if (fromUser) {
            GarvenorMusicManager.builder().seekTo(progress);
            if (callback != null) {
                callback.call();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // do nothing.
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public interface ProgressBarCallback {
        void call();
    }
}
