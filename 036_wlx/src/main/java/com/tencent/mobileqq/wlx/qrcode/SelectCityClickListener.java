/*
 * Click handler for the error panel that startQrRequest shows when the card name or ykt id is
 * missing. It opens city selection with an empty argument and reports the click under 1002.
 */
package com.tencent.mobileqq.wlx.qrcode;

import android.view.View;

import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;

class SelectCityClickListener implements View.OnClickListener {
	final QrCodePage page;
	
	SelectCityClickListener(QrCodePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View paramView) {
		page.qrCodeView.goSelectCityPage("");
		ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, 
				"", "", 1002, 10020003);
	}
}
