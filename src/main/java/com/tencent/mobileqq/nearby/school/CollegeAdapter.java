/*
 * Backs the school suggestion list: setNames swaps in a new list of names and asks the list to
 * redraw, and getView shows each name as one row of the platform's simple_list_item_1 layout,
 * reusing the recycled row when one is passed in.
 */
package com.tencent.mobileqq.nearby.school;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The school names that the search suggests for what the user typed. */
public class CollegeAdapter extends BaseAdapter
{
	final NearbySchoolPickActivity activity;
	private List<String> names = new ArrayList<String>();

	public CollegeAdapter(NearbySchoolPickActivity activity)
	{
		this.activity = activity;
	}

	public void setNames(List<String> names)
	{
		// A null list becomes an empty one, so getCount and getItem never see null; a list that is
		// passed in is held as is, not copied.
		this.names = names == null ? new ArrayList<String>() : names;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return names.size();
	}

	@Override
	public String getItem(int position)
	{
		return names.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView row = (TextView) convertView;
		if (row == null) {
			row = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		row.setText(getItem(position));
		return row;
	}
}
