package com.tencent.karaoke.common.media;

/**
 * Stand-in for the karaoke audio library's mixing settings (the maker's native media library, not
 * rebuilt): the levels of the voice and the accompaniment, in percent.
 */
public class MixConfig {
    public int leftVolum = 100;
    public int rightVolum = 100;
}
