package com.tencent.mobileqq.activity.contact.addcontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.ReadInJoySearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history under the read-in-joy search field: one row per stored keyword, newest first,
 * then a "clear history" row while there is any. A keyword row hands its entry to the observer; the
 * last row asks it for the clear dialog.
 */
public class ReadInJoySearchHistoryAdapter extends BaseAdapter implements View.OnClickListener {

	public interface OnItemClickObserver {
		void onHistoryItemClick(ReadInJoySearchHistoryEntity entity);

		void showClearHistoryDialog();
	}

	private final Context context;
	private final OnItemClickObserver observer;
	private List data;

	public ReadInJoySearchHistoryAdapter(Context context, List data, OnItemClickObserver observer) {
		this.context = context;
		this.observer = observer;
		setData(data);
	}

	public void setData(List data) {
		this.data = data == null ? new ArrayList() : data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.data.isEmpty() ? 0 : this.data.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < this.data.size() ? this.data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(this.context).inflate(R.layout.readinjoy_search_history_item, parent, false));
		ReadInJoySearchHistoryEntity entity = (ReadInJoySearchHistoryEntity) getItem(position);
		if (entity != null) {
			view.setText(entity.keyWord);
		} else {
			view.setText(R.string.readinjoy_search_clear_history);
		}
		view.setTag(entity);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		ReadInJoySearchHistoryEntity entity = (ReadInJoySearchHistoryEntity) view.getTag();
		if (entity != null) {
			this.observer.onHistoryItemClick(entity);
		} else {
			this.observer.showClearHistoryDialog();
		}
	}
}
