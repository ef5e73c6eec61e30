package com.tencent.mobileqq.adapter;

import android.content.Context;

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
}
