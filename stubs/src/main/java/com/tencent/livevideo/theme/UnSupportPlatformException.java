package com.tencent.livevideo.theme;

/**
 * Stand-in for the live-video skin engine's error (the maker's skin engine, not rebuilt): the
 * engine can't skin this platform.
 */
public class UnSupportPlatformException extends Exception {
    public UnSupportPlatformException(String message) {
        super(message);
    }
}
