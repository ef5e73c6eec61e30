package com.tencent.ttpic.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): a sticker material, kept in a folder (its data path). */
public class VideoMaterial {
    private String mDataPath;
    private final List<StickerItem> mItems = new ArrayList<StickerItem>();
    private final List<String> mResources = new ArrayList<String>();
    private String mFaceExchangeImage;

    public void setDataPath(String path) {
        mDataPath = path;
    }

    public String getDataPath() {
        return mDataPath;
    }

    public List<StickerItem> getItemList() {
        return mItems;
    }

    public List<String> getResourceList() {
        return mResources;
    }

    public String getFaceExchangeImage() {
        return mFaceExchangeImage;
    }
}
