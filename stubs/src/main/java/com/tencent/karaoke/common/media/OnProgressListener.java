package com.tencent.karaoke.common.media;

/**
 * Stand-in for the karaoke audio library's playback progress callback (the maker's native media
 * library, not rebuilt): times are in milliseconds.
 */
public interface OnProgressListener {
    void onProgressUpdate(int now, int duration);

    void onComplete();
}
