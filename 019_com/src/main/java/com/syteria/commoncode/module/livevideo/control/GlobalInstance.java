/*
 * Process-wide holder for live-video values, reached through a lazily created single instance. The
 * original role name and debug extra string are each loaded from their source on first read and
 * again whenever the cached value is empty. A CPU score is kept as set by callers. The default
 * loading background is held only through a soft reference, so it can be reclaimed under memory
 * pressure. The memory class is read fresh on every call.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syteria.commoncode.module.livevideo.camerax.CaptureLogic;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import java.lang.ref.SoftReference;

public class GlobalInstance {

    private int mCpuScore;

    private SoftReference<Drawable> mDefaultLoadBg;

    String mDebugExtra;

    private String mRoleOriginal;

    private GlobalInstance() {
    }

    private static GlobalInstance mInstance;

    /**
     * Creates the single instance on the first call. The second null check, inside the lock, stops
     * two threads that both saw null from each creating one.
     */
    public static GlobalInstance g() {
        if (mInstance == null) {
            synchronized (GlobalInstance.class) {
                if (mInstance == null)
                    mInstance = new GlobalInstance();
            }
        }

        return mInstance;
    }


    public String getOriginalRole() {
        // Null and empty both count as unset, so a role cleared with an empty string is reloaded
        // from CaptureLogic on the next read.
        if (TextUtils.isEmpty(mRoleOriginal)) {
            mRoleOriginal = CaptureLogic.getLastCachedRoleName();
        }
        return mRoleOriginal;
    }

    public Drawable getDefaultLoadingBg() {
        // Returns null both when no background was ever set and when the garbage collector has
        // reclaimed it, so callers must handle null.
        if (mDefaultLoadBg == null)
            return null;
        return mDefaultLoadBg.get();
    }

    public void setDefaultLoadingBg(Drawable drawable) {
        // A null argument is ignored and does not clear the stored background.
        if (drawable != null) {
            mDefaultLoadBg = new SoftReference<Drawable>(drawable);
        }
    }

    public void setOriginalRole(String roleOriginal) {
        mRoleOriginal = roleOriginal;
    }

    public void setCpuScore(int score) {
        mCpuScore = score;
    }

    public int getCpuScore() {
        return mCpuScore;
    }

    public int getMemoryClass() {
        ActivityManager am = (ActivityManager) LiveVideoEnvPolicy.g().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // ActivityManager reports the per-app heap limit in megabytes.
        return am.getMemoryClass();
    }
    public String getDebugExtra(){
        // Same lazy rule as the role: an empty value is fetched again on every read until a
        // non-empty one arrives.
        if (TextUtils.isEmpty(mDebugExtra)){
            mDebugExtra = LiveVideoEnvPolicy.g().debugExtra();
        }
        return mDebugExtra;
    }

}
