/*
 * Recycles byte arrays. getBuffer hands out the smallest pooled array at least as long as
 * requested, or allocates a new one, so callers may get a longer array than they asked for.
 * returnBuffer files each array in a list sorted by length, used for lookup, and in a list kept in
 * return order, used for eviction. trimToSize then drops the oldest returned arrays until the
 * pooled bytes fit maxSize. The shared instance is capped at 1 MB (1048576 bytes).
 */
package com.tencent.huanji.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import unnamed.ByteArrayLengthComparator;

public class ByteArrayPool {
    public static ByteArrayPool instance;
    protected static final Comparator sizeComparator = new ByteArrayLengthComparator();
    /**
     * Guards only singleton creation; the instance methods synchronize on the pool itself.
     */
    public static final Object lock = new Object();
    /**
     * The total length of all pooled arrays, kept in step by getBuffer, returnBuffer and
     * trimToSize.
     */
    public int currentSize;
    public List lruList = new LinkedList();
    public List sortedBuffers = new ArrayList(64);
    public final int maxSize;

    public ByteArrayPool(int maxSize) {
        this.maxSize = maxSize;
    }

    public static ByteArrayPool getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ByteArrayPool(1048576);
            }
        }
        return instance;
    }

    // Returns the smallest pooled buffer that is large enough, or a new one
    public synchronized byte[] getBuffer(int size) {
        byte[] buffer;
        for (int i = 0; i < sortedBuffers.size(); i++) {
            buffer = (byte[]) sortedBuffers.get(i);
            // The list is sorted by ascending length, so the first hit is the smallest fit; for
            // example, with pooled lengths [512, 2048, 8192], getBuffer(1000) returns the 2048
            // array.
            if (buffer.length >= size) {
                currentSize -= buffer.length;
                sortedBuffers.remove(i);
                // For arrays, remove(Object) matches by identity, so the exact array is dropped
                // from the LRU list.
                lruList.remove(buffer);
                return buffer;
            }
        }
        buffer = new byte[size];
        return buffer;
    }

    public synchronized void returnBuffer(byte[] buffer) {
        // Null arrays and arrays longer than maxSize are not pooled, and pooled arrays are not
        // cleared.
        if (buffer != null && buffer.length <= maxSize) {
            lruList.add(buffer);
            int position = Collections.binarySearch(sortedBuffers, buffer, sizeComparator);
            // A negative result encodes the insertion point; for example, position -3 gives index
            // 2, which keeps the list sorted.
            int index = position < 0 ? -position - 1 : position;
            sortedBuffers.add(index, buffer);
            currentSize += buffer.length;
            trimToSize();
        }
    }

    // Evicts the oldest buffers until the pool fits into maxSize
    public synchronized void trimToSize() {
        int totalTrimmed = 0;
        while (currentSize > maxSize) {
            // The head of lruList is the array returned longest ago.
            byte[] buffer = (byte[]) lruList.remove(0);
            sortedBuffers.remove(buffer);
            currentSize -= buffer.length;
            totalTrimmed = buffer.length + totalTrimmed;
        }
    }

    public byte[] getBuf(int size) {
        return getBuffer(size);
    }

    public byte[] acquire(int size) {
        return getBuffer(size);
    }

    public void returnBuf(byte[] buffer) {
        returnBuffer(buffer);
    }

    public void release(byte[] buffer) {
        returnBuffer(buffer);
    }
}
