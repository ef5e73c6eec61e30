/*
 * Represents an animated image as an ordered list of frames, summing the frames' bitmap sizes and
 * recycling them all together. Frames are appended through addFrame, which drops nulls, and
 * getFrames returns the same list rather than a copy.
 */
package com.tencent.component.cache.image;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Image$GifImage extends Image {
    public ArrayList frames;
    private boolean recycled;

    public Image$GifImage() {
        this.frames = new ArrayList();
        this.recycled = false;
    }

    @Override
    public final int getSize() {
        int size = 0;
        for (final Image$GifImage$Frame frame : (ArrayList<Image$GifImage$Frame>)this.frames) {
            size += size(frame);
        }
        return size;
    }

    @Override
    public final void recycle2() {
        // The flag makes recycling run once; afterwards the list is emptied, so getSize reports 0
        // until new frames are added, while isRecycled stays true.
        if (!this.recycled) {
            for (final Image$GifImage$Frame frame : (ArrayList<Image$GifImage$Frame>)this.frames) {
                recycle(frame);
            }
            this.frames.clear();
            this.recycled = true;
        }
    }

    @Override
    public final boolean isRecycled() {
        return this.recycled;
    }

    public final void addFrame(final Image$GifImage$Frame frame) {
        if (frame != null) {
            this.frames.add(frame);
        }
    }

    public final List getFrames() {
        return this.frames;
    }

    private static void recycle(final Image$GifImage$Frame frame) {
        final Bitmap bitmap = (frame == null) ? null : frame.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private static int size(final Image$GifImage$Frame frame) {
        final Bitmap bitmap = (frame == null) ? null : frame.bitmap;
        // Null frames, null bitmaps and recycled bitmaps each count as 0.
        return (bitmap == null || bitmap.isRecycled()) ? 0 : (bitmap.getHeight() * bitmap.getRowBytes());
    }
}
