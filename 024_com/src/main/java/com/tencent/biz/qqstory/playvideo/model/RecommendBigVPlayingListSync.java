/*
 * Play-list sync for a recommended list identified by listId: it builds its video-info puller from
 * businessName, listId and type 6 and reports list type 28 to the base class.
 */
package com.tencent.biz.qqstory.playvideo.model;

import com.tencent.biz.qqstory.model.VidToVideoInfoPuller;

/**
 * 推荐大V视频的播放列表同步
 */
public class RecommendBigVPlayingListSync extends BaseVidListPlayingListSync
{
    protected long listId;

    public RecommendBigVPlayingListSync(String businessName, long listId)
    {
        super(businessName);
        this.listId = listId;
    }

    @Override
    protected VidToVideoInfoPuller createVideoInfoPuller()
    {
        return new VidToVideoInfoPuller(businessName, listId, 6);
    }

    @Override
    protected int getListType()
    {
        return 28;
    }
}
