package com.syteria.commoncode.module.livevideo.util.ninepatch;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.tencent.component.media.image.BitmapReference;

/**
 * A nine-patch made from a loaded bitmap and its chunk. A loaded drawable is shared through the
 * image cache, so each view that shows it takes its own copy (newInstance).
 */
public class NinePatchRefDrawable extends NinePatchDrawable {
    protected final Resources mResources;
    protected final BitmapReference mBitmapRef;
    protected final byte[] mChunk;
    protected final Rect mPadding;
    protected final String mSrcName;

    public NinePatchRefDrawable(Resources res, BitmapReference bitmapRef, byte[] chunk, Rect padding, String srcName) {
        super(res, bitmapRef.getBitmap(), chunk, padding, srcName);
        mResources = res;
        mBitmapRef = bitmapRef;
        mChunk = chunk;
        mPadding = padding;
        mSrcName = srcName;
    }

    public NinePatchRefDrawable newInstance() {
        return new NinePatchRefDrawable(mResources, mBitmapRef, mChunk, mPadding, mSrcName);
    }
}
