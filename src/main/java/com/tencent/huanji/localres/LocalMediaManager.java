package com.tencent.huanji.localres;

import mqq.app.MobileQQ;

/**
 * Makes the loader for a kind of local media: 6 is audio and video (LocalAVLoader).
 */
public class LocalMediaManager {
    private static LocalMediaManager instance;

    public static synchronized LocalMediaManager getInstance() {
        if (instance == null) {
            instance = new LocalMediaManager();
        }
        return instance;
    }

    /** Returns a new loader for the media type, or null for a type that has none. */
    public LocalMediaLoader createLoader(int mediaType) {
        return mediaType == 6 ? new LocalAVLoader(MobileQQ.getContext()) : null;
    }
}
