/*
 * Click handler for the error panel that onStopError shows for code 253020020. It opens the
 * order-list page in the QQ web view with the same encoded cookie as OrderListClickListener, but
 * reports nothing.
 */
package com.tencent.mobileqq.wlx.qrcode;

import android.view.View;

import com.tencent.mobileqq.wlx.util.UrlUtil;

class WebViewClickListener implements View.OnClickListener {
	final QrCodePage page;
	
	WebViewClickListener(QrCodePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		String url = "https://transit.example/traffic/index.html?_wv=3&route=orderList";
		String cookie = UrlUtil.encodeParams(UrlUtil.appendParam(UrlUtil.buildParams(null, 0), 1000));

		page.qrCodeView.gotoQQWebView(url, cookie, false);
	}
}
