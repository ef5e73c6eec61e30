package com.tencent.mobileqq.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;

import java.util.List;

/** SelectMemberActivity's troop page: the account's troops with face and name. */
public class SelectMemberTroopsAdapter extends BaseAdapter
{
	final Context context;
	final SelectMemberActivity activity;
	final QQAppInterface app;
	final List<TroopInfo> troops;

	public SelectMemberTroopsAdapter(Context context, SelectMemberActivity activity, QQAppInterface app)
	{
		this.context = context;
		this.activity = activity;
		this.app = app;
		this.troops = app.getTroopManager().getTroopInfoList();
	}

	@Override
	public int getCount()
	{
		return troops.size();
	}

	@Override
	public Object getItem(int position)
	{
		return troops.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.select_member_troop_item, parent, false);
		}
		TroopInfo t = troops.get(position);
		((TextView) convertView.findViewById(R.id.select_member_name)).setText(t.troopname != null ? t.troopname : t.troopuin);
		((ImageView) convertView.findViewById(R.id.select_member_face)).setImageDrawable(app.getTroopFaceDrawable(t.troopuin));
		return convertView;
	}
}
