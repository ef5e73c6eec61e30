/*
 * Click handler on the error panel that onQrCodeFailed shows for return code 253020020. It opens
 * the order-list page in the QQ web view, passing encoded parameters as the cookie argument, then
 * reports the click under 1001.
 */
package com.tencent.mobileqq.wlx.qrcode;

import android.view.View;

import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.UrlUtil;

class OrderListClickListener implements View.OnClickListener {
	final QrCodePage page;
	
	OrderListClickListener(QrCodePage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View view) {
		String url = "https://transit.example/traffic/index.html?_wv=3&route=orderList";
		// The cookie starts from UrlUtil's base params, appends 1000 and then encodes the result.
		// WebViewClickListener builds the same value but sends no report.
		String cookie = UrlUtil.encodeParams(UrlUtil.appendParam(UrlUtil.buildParams(null, 0), 1000));

		page.qrCodeView.gotoQQWebView(url, cookie, false);
		ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK,
				"", "", 1001, 10010003);
	}
}
