package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.data.TroopInfo;

import com.tencent.mobileqq.app.QQAppInterface;

import java.util.Collections;
import java.util.List;

import unnamed.ForwardTroopClickListener;
import unnamed.TroopNameComparator;

/**
 * The troop list of the forward screen: the troops of TroopListAdapter, one of which (or, in
 * multi-select mode, several) the user picks to forward to. The troops are sorted by
 * TroopNameComparator; a tap on a face opens that troop's chat settings (ForwardTroopClickListener).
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

	@Override
	protected void sortTroops()
	{
		// runs from the super constructor too, before this constructor sets appInterface
		this.appInterface = this.app;
		if (this.troopList.size() > 1)
		{
			Collections.sort(this.troopList, new TroopNameComparator(this));
		}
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
			ImageView face = findFirst(view, ImageView.class);
			if (face != null && this.avatarClickable)
			{
				face.setOnClickListener(new ForwardTroopClickListener(this));
			}
		}
		return view;
	}
}
