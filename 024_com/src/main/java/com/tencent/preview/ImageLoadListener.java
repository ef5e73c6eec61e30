/*
 * Callbacks for one image load, each given its ImageRequest: onSuccess with the drawable,
 * onProgress with a float, and onFail with a message.
 */
package com.tencent.preview;

import android.graphics.drawable.Drawable;

public  interface ImageLoadListener
{
	 abstract public void onSuccess(final Drawable resultDrawable, final  ImageRequest imageReq);
	 abstract public void onProgress(final float progress, final  ImageRequest imageReq);
	 abstract public void onFail(final  ImageRequest imageReq, String errMsg);	
}
