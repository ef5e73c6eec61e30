/*
 * Keeps a fixed ring of FrameBuffer slots that frames are written into in turn, and returns the
 * most recently written one. Each write method fills the slot at writeIndex through the matching
 * FrameBuffer fill method, then advances the index modulo capacity. The static initializer tries
 * to load a native library and records the outcome in nativeLoaded, which FrameBuffer reads to
 * choose the native or Java chroma splitter.
 */
package com.tencent.qqlive.mediaplayer.vr.tools;

import com.tencent.qqlive.mediaplayer.utils.Logger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class CircleBuffer {

    /**
     * Static and shared: a positive cap in the constructor overwrites it, and a non-positive cap
     * falls back to it.
     */
    public static int capacity = 2;
    List<FrameBuffer> buffers = new ArrayList<>();
    /**
     * Volatile, so getLatest on another thread sees each advance made by a write.
     */
    private volatile int writeIndex;

    static boolean nativeLoaded = true;
    static {
        try {
              System.loadLibrary("UnzipColor");
              nativeLoaded = true;
        } catch (Throwable t) {
              Logger.error("MediaPlayerMgr", t);
              nativeLoaded = false;
              Logger.log("CircleBuffer.java", 0, 10,"MediaPlayerMgr","loadLibrary failed, use software unpack data");
        }
    }

    private CircleBuffer(int cap) {
        if (cap <= 0) {
            cap = capacity;
        }

        for(int idx = 0; idx < cap; idx++) {
            buffers.add(new FrameBuffer(this));
        }
        capacity = cap;
        writeIndex = 0;
    }

    public CircleBuffer() {
        this(capacity);
    }

    public void writeFrame(byte[] y, byte[] u, byte[] v, int width, int height, int stride, int sliceHeight) {
        FrameBuffer current = buffers.get(writeIndex);

        if (current == null) {
            return;
        }

        current.fillFromPlanes(y, u, v, width, height, stride, sliceHeight);
        // The index advances only after the fill, so getLatest keeps returning the previous slot
        // until this one is complete.
        writeIndex = (writeIndex + 1) % capacity;
    }

    public void writeBuffer(ByteBuffer buf, int fmt, int width, int height, int stride, int sliceHeight) {
        FrameBuffer current = buffers.get(writeIndex);
        if (current == null) {
            return;
        }
        current.fillFromHardwareBuffer(buf, fmt, width, height, stride, sliceHeight);
        writeIndex = (writeIndex + 1) % capacity;
    }

    public void writeBuffers(ByteBuffer y, ByteBuffer u, ByteBuffer v, int fmt, int width, int height, int stride, int sliceHeight) {
        FrameBuffer current = buffers.get(writeIndex);
        if (current == null) {
            return;
        }
        current.fillFromBuffers(y, u, v, fmt, width, height, stride, sliceHeight);
        writeIndex = (writeIndex + 1) % capacity;
    }

    public FrameBuffer getLatest() {
        // Slot written last: with capacity 2 and writeIndex 0 this is (0 - 1 + 2) % 2 = 1. Before
        // any write it is a slot that was never filled.
        int idx = (writeIndex - 1 + capacity) % capacity;
        return buffers.get(idx);
    }

    native final void unzipUVPackagedData(byte[] srcData, int srcIdx, byte[] uData, byte[] vData, int length, int width, int height, int stride, int sliceHeight);
}
