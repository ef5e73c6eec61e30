package com.tencent.karaoke.common.media;

/**
 * Stand-in for the karaoke audio library's volume scaler (the maker's native media library, not
 * rebuilt): it scales 16-bit little-endian PCM in place by a percentage (100 keeps the level),
 * clipping at the sample range.
 */
public class KaraVolumeScaler {
    private int mScale = 100;
    private boolean mInited;

    /** Returns 0; the sample rate and channel count do not change a per-sample scale. */
    public int init(int sampleRate, int channels) {
        mInited = true;
        return 0;
    }

    public void setVolumeScale(int percent) {
        mScale = percent;
    }

    /** Scales the first len bytes of buffer; returns len, or -1 before init or after release. */
    public int process(byte[] buffer, int len) {
        if (!mInited || buffer == null) {
            return -1;
        }
        int n = Math.min(len, buffer.length) & ~1;
        if (mScale != 100) {
            for (int i = 0; i < n; i += 2) {
                int sample = (short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
                int scaled = sample * mScale / 100;
                if (scaled > Short.MAX_VALUE) {
                    scaled = Short.MAX_VALUE;
                } else if (scaled < Short.MIN_VALUE) {
                    scaled = Short.MIN_VALUE;
                }
                buffer[i] = (byte) scaled;
                buffer[i + 1] = (byte) (scaled >> 8);
            }
        }
        return len;
    }

    public void release() {
        mInited = false;
    }
}
