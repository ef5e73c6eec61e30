/*
 * Carries an image load result: a bitmap, or null, and a status code that starts at -1.
 */
package com.tencent.sc.adapter;

import android.graphics.Bitmap;

public class ImageLoader$AsycBitmap
{
    public static final int OK = 0;
    public static final int TOO_LARGE = -1;
    public static final int NET_ERROR = -2;
    public static final int ZERO_SIZE = -3;
    public Bitmap bitmap = null;
    public int status = -1;
}
