/*
 * Handles a click in the city selection list. It reports the click with an action code chosen by
 * position, then looks up the picked city. It returns that city's code, ykt id and show name, plus
 * the city name fixed at construction, as RESULT_OK, and then finishes the activity.
 */
package com.tencent.mobileqq.wlx.activity;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.wlx.control.ItemClickListener;
import com.tencent.mobileqq.wlx.data.CityInfo;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;

import java.util.ArrayList;

class CitySelectListener implements ItemClickListener {
	final CitySelectAty activity;
	final ArrayList cityList;
	final String cityName;

	CitySelectListener(CitySelectAty activity, ArrayList cityList,
			String cityName) {
		this.activity = activity;
		this.cityList = cityList;
		this.cityName = cityName;
	}

	@Override
	public void onItemClick(int position) {
		// Positions 1 to 3 each get their own action code; any other position reports 0.
		int reportModuleAction = 0;

		switch (position) {
		case 1:
			reportModuleAction = 10050002;
			break;
		case 2:
			reportModuleAction = 10050001;
			break;
		case 3:
			reportModuleAction = 10050003;
			break;
		default:
			break;
		}

		ReportManager2.getInstance().reportEventWithAct(
				ReportConstant.ModuleEventName.CLICK,
				"",
				String.valueOf(1000),
				1005,
				reportModuleAction
		);

		// Positions count from 1 against the list, so position 1 reads element 0. A null entry
		// sends no result and leaves the activity open.
		CityInfo cityInfo = (CityInfo) this.cityList.get(position - 1);
		if (cityInfo != null) {
			Intent intent = new Intent();
			intent.putExtra("city_name", this.cityName);
			intent.putExtra("city_code", cityInfo.cityCode);
			intent.putExtra("ykt_id", cityInfo.yktId);
			intent.putExtra("show_name", cityInfo.showName);
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		}
	}
}
