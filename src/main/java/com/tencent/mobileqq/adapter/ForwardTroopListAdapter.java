package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.data.TroopInfo;

import com.tencent.mobileqq.app.QQAppInterface;

import java.util.List;

/**
 * The troop list of the forward screen: the troops of TroopListAdapter, one of which (or, in
 * multi-select mode, several) the user picks to forward to.
 */
public class ForwardTroopListAdapter extends TroopListAdapter
{
	/** The same app as app; some callers name it so. */
	public QQAppInterface appInterface;
	public boolean multiSelect;

	public ForwardTroopListAdapter(QQAppInterface app, Context context, List troopList, int layoutResId)
	{
		super(app, context, troopList, layoutResId);
		this.appInterface = app;
	}

	public void setMultiSelect(boolean multiSelect)
	{
		this.multiSelect = multiSelect;
	}

	public void setApp(QQAppInterface app)
	{
		setAppInterface(app);
	}

	@Override
	public void setAppInterface(QQAppInterface app)
	{
		super.setAppInterface(app);
		this.appInterface = app;
	}

	public void setData(List troopList)
	{
		setTroopList(troopList);
	}

	/** The row, tagged with its troop as the face is, since the forward screen reads the tag of the row tapped. */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		TroopInfo troop = (TroopInfo) getItem(position);
		if (troop != null)
		{
			QQServiceEntry.Tag tag = new QQServiceEntry.Tag();
			tag.uin = troop.troopuin;
			tag.name = troop.troopname;
			tag.uinName = troop.troopname;
			tag.type = 1;
			view.setTag(tag);
		}
		return view;
	}
}
