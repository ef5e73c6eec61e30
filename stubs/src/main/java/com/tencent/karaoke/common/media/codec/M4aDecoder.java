package com.tencent.karaoke.common.media.codec;

import com.tencent.karaoke.common.media.M4AInformation;

/**
 * Stand-in for the karaoke audio library's native M4A/AAC decoder (the maker's codec, not
 * rebuilt). There is no codec behind it: init reports a failure, so the app shows its
 * "song can't be played" path, and decode reports an error.
 */
public class M4aDecoder {
    /** The code init returns: no decoder is available. */
    public static final int ERROR_NO_DECODER = -1;

    public int init(String obbFile) {
        return ERROR_NO_DECODER;
    }

    public int init(String obbFile, String oriFile) {
        return ERROR_NO_DECODER;
    }

    public M4AInformation getAudioInformation() {
        return null;
    }

    public int decode(int len, byte[] buffer) {
        return ERROR_NO_DECODER;
    }

    public int decode(int obbLen, byte[] obbBuffer, int oriLen, byte[] oriBuffer) {
        return ERROR_NO_DECODER;
    }

    public int getCurrentTime() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public void release() {
    }
}
