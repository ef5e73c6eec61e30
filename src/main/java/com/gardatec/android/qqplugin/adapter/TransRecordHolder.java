package com.gardatec.android.qqplugin.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one transaction record row of TransRecordAdapter: the summary line and the detail
 * panel that a tap opens.
 */
class TransRecordHolder {
	final TransRecordAdapter adapter;
	TextView title;
	TextView time;
	TextView state;
	TextView money;
	ImageView arrow;
	LinearLayout detail;
	TextView billNo;
	TextView theOther;
	TextView detailTime;
	TextView phone;
	TextView goodsName;

	TransRecordHolder(TransRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
