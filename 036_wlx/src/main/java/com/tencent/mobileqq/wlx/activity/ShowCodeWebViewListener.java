/*
 * Handles a click on a city option in the show-code activity. It reports the click with an action
 * code chosen by position. It then opens the option's URL in the QQ web view with source and city
 * code parameters added.
 */
package com.tencent.mobileqq.wlx.activity;

import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.control.ItemClickListener;
import com.tencent.mobileqq.wlx.data.CityOption;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.UrlUtil;

class ShowCodeWebViewListener implements ItemClickListener {
	final ShowCodeActivity activity;
	final CityOption item;

	ShowCodeWebViewListener(ShowCodeActivity activity, CityOption item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onItemClick(int position) {

		// Positions 1 to 3 map to their own codes; any other position keeps the default 10060005.
		int reportModuleAction = 10060005;

		switch (position) {
		case 1:
			reportModuleAction = 10060001;
			break;
		case 2:
			reportModuleAction = 10060003;
			break;
		case 3:
			reportModuleAction = 10060002;
			break;
		default:
			break;
		}

		ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "",
				1006, reportModuleAction);

		ArrayMap<String, String> paramMap = UrlUtil.toArrayMap(UrlUtil.addSource(
				UrlUtil.createParams(null, 0), 1000));
		// If the parameter map comes back null, the page is opened with null parameters and
		// without the city code.
		if (paramMap != null) {
			paramMap.put("city_code", activity.mCitycode);
		}
		this.activity.gotoQQWebView(item.url, paramMap, false);

	}
}
