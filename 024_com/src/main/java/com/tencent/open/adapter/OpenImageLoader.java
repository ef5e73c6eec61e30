/*
 * Lifecycle contract for an image loader: prepare, cancel, reset and release, all without
 * arguments.
 */
package com.tencent.open.adapter;

public interface OpenImageLoader
{
    void cancel();
    void prepare();
    void release();
    void reset();
}
