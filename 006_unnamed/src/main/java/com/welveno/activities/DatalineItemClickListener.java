/*
 * Turns a click on a dataline row into a call on the owning LiteActivity, handing it a clone of
 * the row's item holder.
 */
package com.welveno.activities;

import android.view.View;

import com.welveno.activities.LiteActivity;
import com.welveno.util.DatalineSessionAdapter;

public class DatalineItemClickListener implements View.OnClickListener {

	final LiteActivity activity;
	
	public DatalineItemClickListener(LiteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// The view's tag must be a non-null ItemHolder, or this line throws.
		DatalineSessionAdapter.ItemHolder holder = (DatalineSessionAdapter.ItemHolder) ((DatalineSessionAdapter.ItemHolder) view.getTag()).clone();
		LiteActivity._access$1800(activity, holder);
	}
}
