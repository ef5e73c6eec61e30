package com.tencent.mobileqq.activity.photopreview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.widget.Gallery;

/**
 * The strip that holds a secret picture in SecretFileViewActivity. It tells its listener once,
 * after its first layout, whether that layout gave it a frame to show the picture in.
 */
public class SecretFileGallery extends Gallery
{
	public interface Listener
	{
		void onLayoutFinished(boolean success);
	}

	private Listener listener;
	private boolean reported;

	public SecretFileGallery(Context context)
	{
		super(context);
	}

	public SecretFileGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SecretFileGallery(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/** A new listener hears of the next layout. */
	public void setListener(Listener listener)
	{
		this.listener = listener;
		this.reported = false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if (this.listener != null && !this.reported) {
			this.reported = true;
			this.listener.onLayoutFinished(getChildCount() > 0 && getWidth() > 0);
		}
	}
}
