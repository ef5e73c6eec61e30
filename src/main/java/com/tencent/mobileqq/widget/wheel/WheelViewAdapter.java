package com.tencent.mobileqq.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** Items of a WheelView. */
public interface WheelViewAdapter
{
	int getItemCount();

	/** The view of item index, reusing convertView when it is not null. */
	View getItemView(int index, View convertView, ViewGroup parent);

	/** The view shown in a slot past either end of a non-cyclic wheel, or null for a blank. */
	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
