package com.tencent.av.opengl;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AV engine's video renderer manager (the maker's native GL renderer, not
 * rebuilt). It keeps which render targets (an identifier and a video source type) are bound to a
 * view; no frame is ever decoded or drawn.
 */
public class GraphicRendererMgr {
    private static GraphicRendererMgr sInstance;
    private final Map<String, Object> mRenders = new HashMap<String, Object>();
    private String mAccountUin;

    public static synchronized GraphicRendererMgr getInstance() {
        if (sInstance == null) {
            sInstance = new GraphicRendererMgr();
        }
        return sInstance;
    }

    /** The account whose render targets are bound (the AV engine's blessing recorder sets it). */
    public synchronized void setAccountUin(String uin) {
        mAccountUin = uin;
    }

    public synchronized void setRender(String key, Object target) {
        if (target == null) {
            mRenders.remove(key);
        } else {
            mRenders.put(key, target);
        }
    }

    /** Binds (or, with a null target, unbinds) a GL render target under its key. */
    public synchronized void setGlRender(String key, Object target) {
        setRender(key, target);
    }

    public synchronized Object getRender(String key) {
        return mRenders.get(key);
    }

    public synchronized void flushGlRender(String key) {
        mRenders.remove(key);
    }
}
