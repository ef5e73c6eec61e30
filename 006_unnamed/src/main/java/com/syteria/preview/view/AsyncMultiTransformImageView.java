/*
 * Wraps MultiTransformImageView with the AsyncImageable loading interface by forwarding every
 * interface method, unchanged, to one AsyncImageable$AsyncImageableImpl held in a field. The view
 * keeps no loading state of its own: defaults, fail images, clip size, priority, processor,
 * listeners and cache flags all live in that helper. Callers would set these options on the view
 * before or alongside setAsyncImage, and the helper decides what to do with them.
 */
package com.syteria.preview.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;
import com.syteria.widget.AsyncImageable$AsyncImageableImpl;

public class AsyncMultiTransformImageView extends MultiTransformImageView implements AsyncImageable
{
    /**
     * The view is passed twice to the helper, so the same object is given to it in both
     * constructor roles; it is created once per view and never replaced.
     */
    private final AsyncImageable$AsyncImageableImpl asyncImageable = new AsyncImageable$AsyncImageableImpl(this, this);

    /**
     * Passes a null attribute set, which then falls through to the three-argument constructor with
     * a default style of 0.
     */
    public AsyncMultiTransformImageView(Context context)
    {
        this(context, null);
    }

    public AsyncMultiTransformImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so any setup added to the view belongs in this one.
     */
    public AsyncMultiTransformImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void setDefaultImage(int defaultImage)
    {
        this.asyncImageable.setDefaultImage(defaultImage);
    }

    @Override
    public void setFailImage(int failImage)
    {
        this.asyncImageable.setFailImage(failImage);
    }

    @Override
    public void setAsyncImage(String url)
    {
        this.asyncImageable.setAsyncImage(url);
    }

    /**
     * The first URL and the varargs array are forwarded as given, with no checks for null or empty
     * arrays here.
     */
    @Override
    public void setAsyncImage(String url, String... urls)
    {
        this.asyncImageable.setAsyncImage(url, urls);
    }

    @Override
    public void setAsyncClipSize(int width, int height)
    {
        this.asyncImageable.setAsyncClipSize(width, height);
    }

    @Override
    public void setAsyncPriority(boolean priority)
    {
        this.asyncImageable.setAsyncPriority(priority);
    }

    @Override
    public void setAsyncImageProcessor(ImageProcessor processor)
    {
        this.asyncImageable.setAsyncImageProcessor(processor);
    }

    @Override
    public void setAsyncPreferQuality(boolean prefer)
    {
        this.asyncImageable.setAsyncPreferQuality(prefer);
    }

    @Override
    public void setAsyncJustCover(boolean justCover)
    {
        this.asyncImageable.setAsyncJustCover(justCover);
    }

    @Override
    public void setAsyncImageListener(AsyncImageable$AsyncImageListener listener)
    {
        this.asyncImageable.setAsyncImageListener(listener);
    }

    @Override
    public void setInternalAsyncImageListener(AsyncImageable$AsyncImageListener listener)
    {
        this.asyncImageable.setInternalAsyncImageListener(listener);
    }

    @Override
    public void setAsyncAlwaysLoad(boolean always)
    {
        this.asyncImageable.setAsyncAlwaysLoad(always);
    }

    @Override
    public void setUseBlobCache(boolean useBlobCache)
    {
        this.asyncImageable.setUseBlobCache(useBlobCache);
    }

    @Override
    public void setNeedClipImage(boolean needClip)
    {
        this.asyncImageable.setNeedClipImage(needClip);
    }
}
