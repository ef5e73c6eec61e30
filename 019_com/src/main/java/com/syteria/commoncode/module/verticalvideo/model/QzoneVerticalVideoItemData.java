/*
 * Holds one vertical-video item's recommendation info and gives null-tolerant ways to read it and
 * its UGC key, so callers can pass any object without checking its type first.
 */
package com.syteria.commoncode.module.verticalvideo.model;

import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;

public class QzoneVerticalVideoItemData {

    public VideoRecommendInfo mVideoRecommendInfo;//视频推荐信息

    /**
     * Returns the item's recommendation info, or null when obj is null, is not this type, or has
     * no info set.
     */
    public static VideoRecommendInfo getRecommendInfo(Object obj)
    {
        VideoRecommendInfo recommendInfo = null;
        if (obj instanceof QzoneVerticalVideoItemData) {
            if (((QzoneVerticalVideoItemData) obj).mVideoRecommendInfo != null) {
                recommendInfo = ((QzoneVerticalVideoItemData) obj).mVideoRecommendInfo;
            }
        }
        return recommendInfo;
    }

    public String getUgcKey() {
        // Null when no recommendation info is attached.
        return mVideoRecommendInfo != null ? mVideoRecommendInfo.getUgcKey() : null;
    }
}
