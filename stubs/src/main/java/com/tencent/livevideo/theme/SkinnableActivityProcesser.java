package com.tencent.livevideo.theme;

import android.app.Activity;

/**
 * Stand-in for the live-video skin engine's per-screen hook (the maker's skin engine, not
 * rebuilt): made by the screen, it hears of skin changes from SkinEngine until destroyed.
 */
public class SkinnableActivityProcesser {
    /** What a screen does around a skin change. */
    public interface Callback {
        void onPreThemeChanged();

        void onPostThemeChanged();
    }

    private final Activity mActivity;
    private final Callback mCallback;

    public SkinnableActivityProcesser(Object host, Activity activity, Callback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
        SkinEngine.getInstances().register(this);
    }

    void preThemeChanged() {
        if (mCallback != null) {
            mCallback.onPreThemeChanged();
        }
    }

    void postThemeChanged() {
        if (mCallback != null) {
            mCallback.onPostThemeChanged();
        }
        if (mActivity != null && mActivity.getWindow() != null) {
            mActivity.getWindow().getDecorView().invalidate();
        }
    }

    public void destory() {
        SkinEngine.getInstances().unregister(this);
    }
}
