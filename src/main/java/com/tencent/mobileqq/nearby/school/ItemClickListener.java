package com.tencent.mobileqq.nearby.school;

import android.view.View;
import android.widget.AdapterView;

/** A tapped suggestion is the school: it fills the box as a known name and goes back to the caller. */
public class ItemClickListener implements AdapterView.OnItemClickListener
{
	final NearbySchoolPickActivity activity;

	public ItemClickListener(NearbySchoolPickActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object name = parent.getItemAtPosition(position);
		if (name == null) {
			return;
		}
		activity.searchInput.removeTextChangedListener(activity.textWatcher);
		activity.searchInput.setText(name.toString());
		activity.validName = true;
		activity.finish();
	}
}
