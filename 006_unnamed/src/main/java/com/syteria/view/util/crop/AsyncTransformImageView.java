/*
 * Adds asynchronous image loading to TransformImageView by passing each of its AsyncImageable
 * methods, with unchanged arguments, to one AsyncImageableImpl built in the constructor. The view
 * keeps no loading state of its own. Defaults, fail images, clip size, priority, processor and
 * listeners all live in that helper.
 */
package com.syteria.view.util.crop;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;
import com.syteria.widget.AsyncImageable$AsyncImageableImpl;

public class AsyncTransformImageView extends TransformImageView implements AsyncImageable{
	
	/**
	 * Created once per instance and never replaced, so every setting made through the methods
	 * below builds up on the same helper for the life of the view.
	 */
	private final AsyncImageable$AsyncImageableImpl asyncImpl;
	
	public AsyncTransformImageView(Context context)
	{
		this(context, null);
	}
	
	public AsyncTransformImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs,0);
	}
	
	public AsyncTransformImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Built after super() because the helper receives this view, passed twice. The one- and
		// two-argument constructors both chain here, so every instance gets a helper.
		asyncImpl = new AsyncImageable$AsyncImageableImpl(this, this);
	}
	
	@Override
	public void setDefaultImage(final int defaultRes)
	{
		asyncImpl.setDefaultImage(defaultRes);
	}
	

	@Override
	public void setAsyncImage(String url)
	{
		asyncImpl.setAsyncImage(url);
	}
	
	@Override
	public void setAsyncClipSize(int clipWidth, int clipHeight)
	{
		asyncImpl.setAsyncClipSize(clipWidth, clipHeight);
	}
	
	@Override
	public void setAsyncPriority(boolean highPriority)
	{
		asyncImpl.setAsyncPriority(highPriority);
	}
	
	@Override
	public void setAsyncAlwaysLoad(boolean alwaysLoad){
		asyncImpl.setAsyncAlwaysLoad(alwaysLoad) ;
	}
	@Override
	public void setFailImage(int failRes) {
		asyncImpl.setFailImage(failRes);
	}

	/**
	 * The original URL and any number of compressed URLs are passed on together; with no extra
	 * arguments, compressUrls is an empty array.
	 */
	@Override
	public void setAsyncImage(String originalUrl, String... compressUrls) {
		asyncImpl.setAsyncImage(originalUrl, compressUrls);
	}
	

	@Override
	public void setAsyncImageProcessor(ImageProcessor imageProcessor) {
		asyncImpl.setAsyncImageProcessor(imageProcessor);
	}

	@Override
	public void setAsyncImageListener(AsyncImageable$AsyncImageListener asyncImageListener) {
		asyncImpl.setAsyncImageListener(asyncImageListener);
	}

	@Override
	public void setAsyncPreferQuality(boolean preferQuality) {
		asyncImpl.setAsyncPreferQuality(preferQuality);
	}

	@Override
	public void setAsyncJustCover(boolean justCover) {
		asyncImpl.setAsyncJustCover(justCover);
	}

	@Override
	public void setInternalAsyncImageListener(AsyncImageable$AsyncImageListener asyncImageListener) {
		asyncImpl.setInternalAsyncImageListener(asyncImageListener);
	}

	@Override
	public void setUseBlobCache(boolean useBlobCache) {
		asyncImpl.setUseBlobCache(useBlobCache);
	}

	@Override
	public void setNeedClipImage(boolean needClipImage) {
		asyncImpl.setNeedClipImage(needClipImage);
	}


}
