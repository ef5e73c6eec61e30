package com.tencent.lyric.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.lyric.data.Lyric;

/**
 * Stand-in for the lyric library's lyric controller (the maker's lyric library, not rebuilt): it
 * plays a lyric on a LyricViewDrag from a start time, moving to each line when its time comes.
 * setLyric takes the QRC lyric, the plain (LRC) one and a pronunciation one; the first non-null of
 * the first two is shown. Mode and effect settings are kept only.
 */
public class LyricViewController {
    private static final long TICK_MS = 100;
    private final LyricViewDrag mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Lyric mLyric;
    private int mMode;
    private boolean mEffectEnable = true;
    private long mStartUptime;
    private int mStartTime;
    private boolean mPlaying;

    private final Runnable mTick = new Runnable() {
        public void run() {
            if (!mPlaying) {
                return;
            }
            if (mLyric != null) {
                mView.showLine(mLyric.findLineNo(currentTime()));
            }
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public LyricViewController(LyricViewDrag view) {
        this.mView = view;
    }

    public void setMode(int mode) {
        this.mMode = mode;
    }

    public void setEffectEnable(boolean enable) {
        this.mEffectEnable = enable;
    }

    public void setLyric(Lyric qrc, Lyric lrc, Lyric pronounce) {
        this.mLyric = qrc != null ? qrc : lrc;
        if (mView != null) {
            mView.setLyric(this.mLyric);
        }
    }

    /** The song time now, in milliseconds. */
    public int currentTime() {
        return mStartTime + (int) (SystemClock.uptimeMillis() - mStartUptime);
    }

    /** Plays from the given song time, in milliseconds. */
    public void start(int time) {
        mStartTime = time;
        mStartUptime = SystemClock.uptimeMillis();
        mPlaying = true;
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    public void stop() {
        mPlaying = false;
        mHandler.removeCallbacks(mTick);
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}
