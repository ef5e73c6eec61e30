package com.tencent.mobileqq.qzoneplayer.video;

/** Stand-in for the feed video player library (qzoneplayer, the app maker's player, not served by any registry): a video's play info as the manager reports on it. */
public class VideoPlayInfoHolder {
    public final VideoPlayInfo videoPlayInfo;

    public VideoPlayInfoHolder(VideoPlayInfo videoPlayInfo) {
        this.videoPlayInfo = videoPlayInfo;
    }
}
