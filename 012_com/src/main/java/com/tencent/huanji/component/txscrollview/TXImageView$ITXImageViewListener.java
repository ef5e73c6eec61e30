/*
 * Callback that receives the view and its freshly loaded bitmap; TXImageView holds it weakly and
 * calls it only with a non-null bitmap.
 */
package com.tencent.huanji.component.txscrollview;

import android.graphics.Bitmap;

/**
 * TXImageView的监听器
 */
public interface TXImageView$ITXImageViewListener {
	void onBitmapLoaded(TXImageView txImageView, Bitmap bitmap);
}
