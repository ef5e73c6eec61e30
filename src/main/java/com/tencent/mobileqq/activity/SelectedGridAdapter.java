package com.tencent.mobileqq.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.FriendDetail;

import java.util.List;

/** SelectMemberActivity's strip of chosen members: one face each, in the order they were picked. */
public class SelectedGridAdapter extends BaseAdapter
{
	final SelectMemberActivity activity;
	final List selected;

	public SelectedGridAdapter(SelectMemberActivity activity, List selected)
	{
		this.activity = activity;
		this.selected = selected;
	}

	@Override
	public int getCount()
	{
		return selected.size();
	}

	@Override
	public Object getItem(int position)
	{
		return selected.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.select_member_face_item, parent, false);
		}
		FriendDetail d = ((SelectMemberActivity$ResultSet) selected.get(position)).friend;
		ImageView face = (ImageView) convertView;
		face.setImageDrawable(activity.app.getFaceDrawable(d.getFaceid(), d.getUin(), false, true));
		face.setContentDescription(d.getName());
		return convertView;
	}
}
