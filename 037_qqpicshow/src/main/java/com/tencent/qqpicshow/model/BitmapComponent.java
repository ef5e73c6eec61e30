/*
 * Component that paints a bitmap, preferring an explicit matrix, then a destination rectangle,
 * then the plain x/y position.
 */
package com.tencent.qqpicshow.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapComponent extends Component{
	private Bitmap bitmap;
	private Rect dst;

	public BitmapComponent(Bitmap b){
		bitmap=b;
	}
	public void setDstRect(Rect dst){
		this.dst=dst;
	}
	@Override
	public boolean draw(Canvas canvas) {
		// A missing or recycled bitmap draws nothing and returns false.
		if (null != bitmap && !bitmap.isRecycled()) {
			Paint paint = new Paint();
			paint.setFilterBitmap(true);
				if (matrix != null) {
					canvas.drawBitmap(bitmap, matrix, paint);
				} else {
					if (null != dst) {
						canvas.drawBitmap(bitmap, null, dst, paint);
					} else {
						canvas.drawBitmap(bitmap, x, y, paint);
					}
				}
			return true;
		} else {
			return false;
		}
	}
	@Override
	public void adjust(int canvasW, int canvasH) {
		// The sizes come from the bitmap, so the base alignment math centers or right-aligns the
		// bitmap by its real size.
		w = bitmap.getWidth();
		h = bitmap.getHeight();
		super.adjust(canvasW, canvasH);
	}
}
