/*
 * One GIF frame: its bitmap, its display delay (passed to AnimationDrawable.addFrame as
 * milliseconds) and an optional link to a following frame.
 */
package com.tencent.preview.view;

import android.graphics.Bitmap;

public class GifFrame 
{

	public GifFrame(Bitmap im, int del)
	{
		bitmap = im;
		delay = del;
	}

	public GifFrame next = null;
    public Bitmap bitmap; 
    public int delay;   
        
}
