package com.tencent.mobileqq.qzoneplayer.model;

import java.util.HashMap;

/** Stand-in for the feed video player library (qzoneplayer, the app maker's player, not served by any registry): the streams of a video, by definition key. */
public class SegmentVideoInfo {
    /** One stream: its url and its length in ms. */
    public static class StreamInfo {
        public String url;
        public int duration;

        public StreamInfo(String url, int duration) {
            this.url = url;
            this.duration = duration;
        }
    }

    private HashMap<Integer, StreamInfo> mStreams = new HashMap<Integer, StreamInfo>();

    public HashMap<Integer, StreamInfo> getStreams() {
        return mStreams;
    }

    public void setStreams(HashMap<Integer, StreamInfo> streams) {
        mStreams = streams == null ? new HashMap<Integer, StreamInfo>() : streams;
    }
}
