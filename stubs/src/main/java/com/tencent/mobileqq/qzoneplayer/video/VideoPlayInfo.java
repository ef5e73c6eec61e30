package com.tencent.mobileqq.qzoneplayer.video;

import com.tencent.mobileqq.qzoneplayer.model.SegmentVideoInfo;

/** Stand-in for the feed video player library (qzoneplayer, the app maker's player, not served by any registry): what a video view plays and how. */
public class VideoPlayInfo {
    public String videoId;
    public String s_vid;
    public long authorUin;
    public int seq;
    public int width;
    public int height;
    public long videoTime;
    public PictureUrl coverUrl;
    public int coverMaxWidth;
    public boolean isAutoPlay;
    public boolean isCircle;
    public boolean isMiniVideo;
    public boolean isLiveVideo;
    public boolean isNotRecordProgress;
    public int liveAppid;
    public SegmentVideoInfo segmentVideoInfo = new SegmentVideoInfo();
}
