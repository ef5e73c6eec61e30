/*
 * Builds the pickable, letter-sectioned member list for one troop and binds it to list rows.
 * load() reads the troop's members, wraps each in a FriendDetail with a display name, pinyin and
 * an enabled flag, sorts them, then rebuilds the parallel section arrays and notifies the list.
 * The constructor runs load() once and registers an observer that reruns it after each successful
 * member-list update. getView reads the shared members list and asks the activity whether each uin
 * is checked.
 */
package com.tencent.mobileqq.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FriendDetail;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The members of one troop on SelectMemberActivity's troop member page, sorted by the pinyin of
 * their names. sectionChars holds each first letter ('#' for the rest) and sectionPositions the row
 * where it starts, for the letter index. The current account is left out; preselected members are
 * shown but can't be chosen. The observer loads the list again when the troop's members come.
 */
public class TroopMemberAdapter extends BaseAdapter
{
	final SelectMemberActivity activity;
	final String troopUin;
	public final List members = new ArrayList();
	public char[] sectionChars;
	public int[] sectionPositions;
	public final FriendListObserver observer;

	public TroopMemberAdapter(SelectMemberActivity activity, String troopUin)
	{
		this.activity = activity;
		this.troopUin = troopUin;
		this.observer = new FriendListObserver() {
			@Override
			protected void onUpdateTroopGetMemberList(boolean isSuccess)
			{
				if (isSuccess) {
					load();
				}
			}
		};
		activity.app.addObserver(observer);
		load();
	}

	void load()
	{
		members.clear();
		QQAppInterface app = activity.app;
		String self = app.getCurrentAccountUin();
		ChnToSpell.initChnToSpellDB(activity);
		for (Object o : app.getTroopManager().getTroopMembers(troopUin)) {
			TroopMemberInfo m = (TroopMemberInfo) o;
			// Members without a uin are dropped as well as the current account, so every
			// FriendDetail below has a non-null uin.
			if (m.memberuin == null || m.memberuin.equals(self)) {
				continue;
			}
			// Picks the troop nickname, then the friend nickname, then the uin, treating empty
			// strings as absent; troopnick "" and friendnick "Bob" give "Bob".
			String name = m.troopnick != null && m.troopnick.length() > 0 ? m.troopnick
					: m.friendnick != null && m.friendnick.length() > 0 ? m.friendnick : m.memberuin;
			FriendDetail d = new FriendDetail();
			d.setUin(m.memberuin);
			d.setName(name);
			d.setFaceid(m.faceid);
			d.setPyAll(ChnToSpell.MakeSpellCode(name, 1));
			d.setPyFirst(ChnToSpell.MakeSpellCode(name, 2));
			// A null preselection set leaves every member enabled.
			d.enable = activity.preselectedUins == null || !activity.preselectedUins.contains(m.memberuin);
			members.add(d);
		}
		Collections.sort(members, new Comparator() {
			@Override
			public int compare(Object a, Object b)
			{
				return sortKey((FriendDetail) a).compareTo(sortKey((FriendDetail) b));
			}
		});
		// Sorting by sortKey puts equal sections next to each other, so each run gets one entry:
		// sections A, A, B, # give chars "AB#" and positions [0, 2, 3]. An empty member list gives
		// two empty arrays.
		StringBuilder chars = new StringBuilder();
		List<Integer> positions = new ArrayList<Integer>();
		for (int i = 0; i < members.size(); i++) {
			char c = section((FriendDetail) members.get(i));
			if (chars.length() == 0 || chars.charAt(chars.length() - 1) != c) {
				chars.append(c);
				positions.add(i);
			}
		}
		sectionChars = chars.toString().toCharArray();
		sectionPositions = new int[positions.size()];
		for (int i = 0; i < sectionPositions.length; i++) {
			sectionPositions[i] = positions.get(i);
		}
		notifyDataSetChanged();
	}

	/** Letters first (A to Z), then '#', each by full pinyin. */
	static String sortKey(FriendDetail d)
	{
		char c = section(d);
		// The prefix is an uppercase letter or '{', which comes after 'Z' in char order, so '#'
		// members sort last; the lowercased full pinyin then orders names within a section.
		return (c == '#' ? "{" : String.valueOf(c)) + (d.getPyAll() == null ? "" : d.getPyAll().toLowerCase());
	}

	static char section(FriendDetail d)
	{
		String py = d.getPyAll();
		if (py != null && py.length() > 0) {
			// Only ASCII A to Z count as letters; digits, symbols and other characters fall
			// through to '#'.
			char c = Character.toUpperCase(py.charAt(0));
			if (c >= 'A' && c <= 'Z') {
				return c;
			}
		}
		return '#';
	}

	@Override
	public int getCount()
	{
		return members.size();
	}

	@Override
	public Object getItem(int position)
	{
		return members.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so it changes whenever load() re-sorts the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) {
			// Recycled rows are reused as they are, so every view below is reset on each call to
			// keep old values from showing.
			convertView = LayoutInflater.from(activity).inflate(R.layout.select_member_friend_item, parent, false);
		}
		FriendDetail d = (FriendDetail) members.get(position);
		((TextView) convertView.findViewById(R.id.select_member_name)).setText(d.getName());
		((ImageView) convertView.findViewById(R.id.select_member_face))
				.setImageDrawable(activity.app.getFaceDrawable(d.getFaceid(), d.getUin(), false, true));
		CheckBox ckb = (CheckBox) convertView.findViewById(R.id.ckb);
		// The checked state is looked up in the activity on each bind rather than stored in
		// FriendDetail, so it survives row reuse and reloads.
		ckb.setChecked(activity.isSelected(d.getUin()));
		ckb.setEnabled(d.enable);
		return convertView;
	}
}
