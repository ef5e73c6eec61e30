package com.tencent.mobileqq.activity.selectmember;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.TroopInfo;

import unnamed.TroopViewHolder;

/**
 * The member picker's troops (TroopListInnerFrame.troopList): one row a troop, with its face (as the
 * frame loads it) and name; a row's tap goes to the frame, which opens the troop's members.
 */
public class TroopListAdapter extends BaseAdapter
{
	final TroopListInnerFrame frame;

	/** The second argument only picks this constructor. */
	public TroopListAdapter(TroopListInnerFrame frame, Object unused)
	{
		this.frame = frame;
	}

	@Override
	public int getCount()
	{
		return this.frame.troopList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.frame.troopList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TroopViewHolder holder;
		if (convertView == null) {
			convertView = this.frame.inflater.inflate(R.layout.select_member_troop_list_item, parent, false);
			holder = new TroopViewHolder();
			holder.face = (ImageView) convertView.findViewById(R.id.select_member_troop_face);
			holder.name = (TextView) convertView.findViewById(R.id.select_member_troop_name);
			convertView.setTag(holder);
			convertView.setOnClickListener(this.frame);
		} else {
			holder = (TroopViewHolder) convertView.getTag();
		}
		TroopInfo troop = (TroopInfo) getItem(position);
		holder.troopInfo = troop;
		holder.troopUin = troop.troopuin;
		holder.name.setText(troop.troopname != null ? troop.troopname : troop.troopuin);
		TroopListInnerFrame.access$200(this.frame, troop.troopuin, position, holder.face);
		return convertView;
	}
}
