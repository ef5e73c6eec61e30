/*
 * Backs a list view with city name strings: setCities replaces the held list and notifies
 * observers, and getView binds each name into the marquee text view of a reused or newly inflated
 * row.
 */
package com.tencent.mobileqq.wlx.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.control.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表适配器
 */
public class CityListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List<String> cities = new ArrayList<String>();

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public CityListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置数据
	 */
	public void setCities(ArrayList<String> list) {
		// A null or empty list is ignored, so the cities already shown stay. Otherwise the
		// elements are copied into the adapter's own list rather than the caller's list being
		// kept.
		if (list != null && list.size() > 0) {
			cities.clear();
			cities.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are only positions, so they shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String str = cities.get(position);

		// Rows passed back for reuse keep their layout; only new rows are inflated, with no
		// parent.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_list_item, null);
		}
		MarqueeTextView textView = (MarqueeTextView) convertView
				.findViewById(R.id.tv_city);
		textView.setText(str);
		return convertView;
	}

}
