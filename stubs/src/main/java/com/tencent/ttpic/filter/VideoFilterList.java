package com.tencent.ttpic.filter;

import com.tencent.ttpic.model.VideoMaterial;

/** Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): the filters made from a sticker material. */
public class VideoFilterList {
    private final VideoMaterial mMaterial;

    public VideoFilterList(VideoMaterial material) {
        this.mMaterial = material;
    }

    public VideoMaterial getMaterial() {
        return mMaterial;
    }
}
