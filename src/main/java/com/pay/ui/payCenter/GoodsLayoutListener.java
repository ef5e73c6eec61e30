package com.pay.ui.payCenter;

import android.view.ViewTreeObserver;

/** Keeps the width of the count field once it is laid out; GoodsTextWatcher centres the text with it. */
final class GoodsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private APPayGoodsActivity activity;

	GoodsLayoutListener(APPayGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		this.activity.viewWidth = this.activity.goodsEdit.getWidth();
	}
}
