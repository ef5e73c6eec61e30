package com.tencent.lyric.data;

import java.util.ArrayList;

/**
 * Stand-in for the lyric library's lyric (the maker's lyric library, not rebuilt): its lines in
 * time order. Type is TYPE_LRC or TYPE_QRC.
 */
public class Lyric {
    public static final int TYPE_LRC = 1;
    public static final int TYPE_QRC = 2;

    public int mType;
    public ArrayList<Sentence> mSentences = new ArrayList<Sentence>();

    public Lyric(int type) {
        this.mType = type;
    }

    public int size() {
        return mSentences.size();
    }

    /** The index of the line sung at the given time: the last one started by then, or -1. */
    public int findLineNo(long time) {
        int found = -1;
        for (int i = 0; i < mSentences.size(); i++) {
            if (mSentences.get(i).mStartTime <= time) {
                found = i;
            } else {
                break;
            }
        }
        return found;
    }
}
