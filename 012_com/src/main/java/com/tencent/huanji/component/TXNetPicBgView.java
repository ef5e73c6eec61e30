/*
 * Image view that shows each picture as its background instead of as image content. It blocks
 * layout requests while the background is swapped, so changing the picture in a list or grid cell
 * does not trigger a relayout.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.tencent.huanji.component.txscrollview.TXImageView;

/**
 * <ul>
 * 简述: 这是一个可以设置背景图 但不影响控件在ListView或GridView中排版的ImageView.
 * </ul>
 */
public class TXNetPicBgView extends TXImageView {

	private boolean layoutEnabled = true;

	public TXNetPicBgView(Context context) {
		super(context);
	}

	public TXNetPicBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setImageBitmap(Bitmap bm) {
		
		// With the flag false, requestLayout below ignores calls made during the background
		// change; setting it back to true lets later changes still relayout.
		layoutEnabled = false;
		super.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
		layoutEnabled = true;
	}

	@Override
	public void setImageResource(int resid) {
		layoutEnabled = false;
		super.setBackgroundResource(resid);
		layoutEnabled = true;
	}

	@Override
	public void requestLayout() {
		// Calls made while the flag is false are dropped, not deferred.
		if (layoutEnabled)
			super.requestLayout();
	}
}
