/*
 * Exposes a Bitmap; DoodleBar.resetOriginal reads the view's drawable through this.
 */
package com.tencent.qqpicshow.ui.doodle;

import android.graphics.Bitmap;

public interface IBitmapDrawable {
	Bitmap  getBitmap();
}
