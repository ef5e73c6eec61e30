package com.pay.ui.payCenter;

import android.view.View;
import android.widget.AdapterView;

import com.pay.tool.APDataInterface;

/** A row of the game currency list: pays that amount at once (the list has no pay button there). */
final class BuyListGameItemClickListener implements AdapterView.OnItemClickListener {
	private APBuyListNumActivity activity;
	private APBuyListValueAdapter adapter;

	BuyListGameItemClickListener(APBuyListNumActivity activity, APBuyListValueAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.adapter.setSelected(position);
		APDataInterface.singleton().setSaveNumber((String) this.adapter.getItem(position));
		this.activity.dopay();
	}
}
