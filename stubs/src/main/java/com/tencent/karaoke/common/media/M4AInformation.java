package com.tencent.karaoke.common.media;

/**
 * Stand-in for the karaoke audio library's description of a decoded M4A stream (the maker's
 * native media library, not rebuilt).
 */
public class M4AInformation {
    private int sampleRate;
    private int channels;
    private long duration;

    public M4AInformation(int sampleRate, int channels, long duration) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.duration = duration;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public long getDuration() {
        return duration;
    }
}
