package com.tencent.ttpic.util;

import com.tencent.ttpic.filter.VideoFilterList;
import com.tencent.ttpic.model.VideoMaterial;

/** Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): builds a material's filters (null for no material). */
public class VideoFilterUtil {
    public static VideoFilterList createFilters(VideoMaterial material) {
        return material == null ? null : new VideoFilterList(material);
    }
}
