package com.pay.ui.payCenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The amounts of the list page: each row shows an amount and what it costs; the chosen row is shown
 * selected.
 */
public class APBuyListValueAdapter extends BaseAdapter {
	private Context context;
	private String[] saveNumbers;
	private String[] saveMoneys;
	private int selected = -1;

	public APBuyListValueAdapter(Context context, List listItem, String[] saveNumbers, String[] saveMoneys) {
		this.context = context;
		this.saveNumbers = saveNumbers;
		this.saveMoneys = saveMoneys;
	}

	public void setSelected(int position) {
		this.selected = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return saveNumbers == null ? 0 : saveNumbers.length;
	}

	/** The amount of the row. */
	@Override
	public Object getItem(int position) {
		return saveNumbers[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		row.setPadding(24, 24, 24, 24);
		String money = saveMoneys != null && position < saveMoneys.length ? saveMoneys[position] : "";
		row.setText(saveNumbers[position] + "    " + money + "元");
		row.setSelected(position == selected);
		row.setBackgroundColor(position == selected ? 0xFFD6E9FF : 0x00000000);
		return row;
	}
}
