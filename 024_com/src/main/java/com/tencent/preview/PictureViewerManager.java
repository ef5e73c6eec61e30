/*
 * Process-wide registry mapping a logic's class name to its PictureViewerLogicBase instance, so a
 * viewer can look up its logic by a string key.
 */
package com.tencent.preview;

import android.text.TextUtils;

import java.util.HashMap;

public class PictureViewerManager {
    private static PictureViewerManager instance = null;
    HashMap logicMap = new HashMap();
    /** The same registry, under the name the server logics (PictureViewerLogicServerBase) register in. */
    public HashMap logicServerMap = logicMap;

    public enum OperationType {
        None,
        Praise,
        Comment
    }

    public static PictureViewerManager getInstance() {
        if (instance == null) {
            instance = new PictureViewerManager();
        }
        return instance;
    }

    private PictureViewerManager() {
    }

    /**
     * Ignores an empty key or a null logic; a repeated key replaces the earlier entry.
     */
    public final void registerLogic(String key, PictureViewerLogicBase logic) {
        if (!TextUtils.isEmpty(key) && logic != null && this.logicMap != null) {
            this.logicMap.put(key, logic);
        }
    }

    /**
     * When the key is not registered, falls back to the album or normal singleton whose class name
     * matches it; any other key returns null.
     */
    public final PictureViewerLogicBase getLogic(String key) {
        if (!TextUtils.isEmpty(key) && this.logicMap.containsKey(key)) {
            return (PictureViewerLogicBase) this.logicMap.get(key);
        }
        if (key.compareTo(PictureViewerLogicAlbum.class.getName()) == 0) {
            return PictureViewerLogicAlbum.getInstance();
        }
        if (key.compareTo(PictureViewerLogicNormal.class.getName()) == 0) {
            return PictureViewerLogicNormal.getInstance();
        }
        return null;
    }
}
