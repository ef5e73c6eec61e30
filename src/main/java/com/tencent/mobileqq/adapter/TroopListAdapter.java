package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.data.TroopInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.TroopOpenChatListener;
import unnamed.TroopSortComparator;

/**
 * The list of the user's troops: one row a troop, with its face and name, the most used troops
 * first (TroopSortComparator). The face view carries a QQServiceEntry.Tag naming the troop; when
 * the face is clickable, a tap on it opens the troop's chat settings (TroopOpenChatListener).
 */
public class TroopListAdapter extends BaseAdapter
{
	/** Gives the prefix of the per-account keys under which the troops' sort weights are kept. */
	public interface KeyProvider
	{
		String getKeyPrefix();
	}

	public QQAppInterface app;
	public Context context;
	public List troopList;
	public int layoutResId;
	/** Whether a tap on a row's face is handled apart from a tap on the row. */
	public boolean avatarClickable = true;
	public KeyProvider keyProvider = new KeyProvider() {
		@Override
		public String getKeyPrefix()
		{
			return TroopListAdapter.this.app != null ? TroopListAdapter.this.app.getAccount() : "";
		}
	};

	public TroopListAdapter(QQAppInterface app, Context context, List troopList, int layoutResId)
	{
		this.app = app;
		this.context = context;
		this.troopList = troopList != null ? troopList : new ArrayList();
		this.layoutResId = layoutResId;
		sortTroops();
	}

	protected void sortTroops()
	{
		if (this.troopList.size() > 1) {
			Collections.sort(this.troopList, new TroopSortComparator(this));
		}
	}

	public void setAvatarClickable(boolean clickable)
	{
		this.avatarClickable = clickable;
	}

	public void setAppInterface(QQAppInterface app)
	{
		this.app = app;
	}

	public void setTroopList(List troopList)
	{
		this.troopList = troopList != null ? troopList : new ArrayList();
		sortTroops();
	}

	@Override
	public int getCount()
	{
		return this.troopList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return (position >= 0 && position < this.troopList.size()) ? this.troopList.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(this.layoutResId, parent, false);
		}
		TroopInfo troop = (TroopInfo)getItem(position);
		ImageView face = findFirst(view, ImageView.class);
		TextView name = findFirst(view, TextView.class);
		if (troop == null) {
			return view;
		}
		if (name != null) {
			name.setText(troop.troopname != null && troop.troopname.length() > 0 ? troop.troopname : troop.troopuin);
		}
		if (face != null) {
			QQServiceEntry.Tag tag = new QQServiceEntry.Tag();
			tag.uin = troop.troopuin;
			tag.name = troop.troopname;
			tag.uinName = troop.troopname;
			tag.type = 1;
			face.setTag(tag);
			// The row carries it too: the share screen reads the tapped row's.
			view.setTag(tag);
			face.setOnClickListener(this.avatarClickable ? new TroopOpenChatListener(this) : null);
			face.setClickable(this.avatarClickable);
			if (this.app != null) {
				Drawable d = this.app.getTroopFaceDrawable(troop.troopuin);
				if (d != null) {
					face.setBackgroundDrawable(d);
				}
			}
		}
		return view;
	}

	protected static <T extends View> T findFirst(View view, Class<T> type)
	{
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = findFirst(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
