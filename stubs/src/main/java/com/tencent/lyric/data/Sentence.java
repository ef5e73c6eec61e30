package com.tencent.lyric.data;

/**
 * Stand-in for a line of the lyric library's lyric (the maker's lyric library, not rebuilt): its
 * text and when it is sung, in milliseconds.
 */
public class Sentence {
    public String mText;
    public long mStartTime;
    public long mDuration;
}
