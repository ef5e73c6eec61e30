package com.tencent.mobileqq.util;

import android.graphics.drawable.Drawable;

/** Makes a drawable when it is needed (e.g. an avatar built from several faces). */
public interface ImageCreator
{
	Drawable createImage();
}
