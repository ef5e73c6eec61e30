package com.tencent.livevideo.theme;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live-video skin engine (the maker's engine that swaps a screen's resources for
 * a downloaded skin, not rebuilt). It keeps the chosen skin folder and tells the registered
 * screens before and after it changes; resources always come from the app as built.
 */
public class SkinEngine {
    private static SkinEngine sInstance;
    private final List<SkinnableActivityProcesser> mProcessers = new ArrayList<SkinnableActivityProcesser>();
    private Context mContext;
    private String mSkinRootPath;
    private int[] mDrawableIds;

    public static synchronized SkinEngine getInstances() {
        if (sInstance == null) {
            sInstance = new SkinEngine();
        }
        return sInstance;
    }

    /**
     * Starts the engine: drawableIds and the colours of rColor from colorStart on are what a skin
     * may replace. skinFolder, when given, is the skin to start with.
     */
    public static void init(Context context, int[] drawableIds, Class<?> rColor, int colorStart, File skinFolder)
            throws UnSupportPlatformException {
        if (context == null) {
            throw new UnSupportPlatformException("no context");
        }
        SkinEngine e = getInstances();
        e.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        e.mDrawableIds = drawableIds;
        if (skinFolder != null) {
            e.mSkinRootPath = skinFolder.getAbsolutePath();
        }
    }

    public String getSkinRootPath() {
        return mSkinRootPath;
    }

    /**
     * Chooses a skin by its folder (null for the default look). With notify, the registered
     * screens hear of it. Returns false before init.
     */
    public boolean setSkinRootPath(Context context, String path, boolean notify) {
        if (mContext == null) {
            return false;
        }
        List<SkinnableActivityProcesser> list;
        synchronized (mProcessers) {
            list = new ArrayList<SkinnableActivityProcesser>(mProcessers);
        }
        if (notify) {
            for (SkinnableActivityProcesser p : list) {
                p.preThemeChanged();
            }
        }
        mSkinRootPath = path;
        if (notify) {
            for (SkinnableActivityProcesser p : list) {
                p.postThemeChanged();
            }
        }
        return true;
    }

    void register(SkinnableActivityProcesser p) {
        synchronized (mProcessers) {
            mProcessers.add(p);
        }
    }

    void unregister(SkinnableActivityProcesser p) {
        synchronized (mProcessers) {
            mProcessers.remove(p);
        }
    }
}
