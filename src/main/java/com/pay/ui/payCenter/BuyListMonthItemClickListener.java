package com.pay.ui.payCenter;

import android.view.View;
import android.widget.AdapterView;

import com.pay.tool.APDataInterface;

/** A row of the monthly list: chooses that number of months; the pay button pays it. */
final class BuyListMonthItemClickListener implements AdapterView.OnItemClickListener {
	private APBuyListNumActivity activity;
	private APBuyListValueAdapter adapter;

	BuyListMonthItemClickListener(APBuyListNumActivity activity, APBuyListValueAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.adapter.setSelected(position);
		APDataInterface.singleton().setSaveNumber((String) this.adapter.getItem(position));
	}
}
