package com.tencent.filter.ttpic;

import com.tencent.filter.BaseFilter;

/** Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): a colour filter read from a look-up image; the stand-in keeps its path only. */
public class LightGreenFilter2 extends BaseFilter {
    private final String mPath;

    public LightGreenFilter2(String path) {
        this.mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
