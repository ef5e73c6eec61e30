package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.PinnedDividerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.BuddyNameComparator;

/**
 * The Contacts tab's flat friend list: every friend (special friends left out) by the first letter
 * of the spelling of the name shown, under a divider row per letter from A to Z, then '#' for
 * names that start with no letter. Each divider row stands before its friends, so a divider's
 * position is its section's start.
 */
public class AllBuddyListAdapter extends CharDividedFacePreloadBaseAdapter
{
	private static final char OTHER = '#';

	private final Context context;
	private final QQAppInterface app;
	private final LinkedHashMap<Character, List<Friends>> sections = new LinkedHashMap<Character, List<Friends>>();
	/** List position of each section's divider row. */
	private int[] sectionStarts = new int[0];
	private char[] sectionKeys = new char[0];
	private int count;

	public AllBuddyListAdapter(Context context, QQAppInterface app, PinnedDividerListView listView)
	{
		super(context, app, listView, true);
		this.context = context;
		this.app = app;
		rebuildSections();
	}

	@Override
	public int getCount()
	{
		return count;
	}

	/** The friend at a position; null on a divider row. */
	@Override
	public Object getItem(int position)
	{
		int i = Arrays.binarySearch(sectionStarts, position);
		if (i >= 0)
			return null;
		int section = -(i + 1) - 1;
		return sections.get(Character.valueOf(sectionKeys[section])).get(position - sectionStarts[section] - 1);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		return isHeaderPosition(position) ? 0 : 1;
	}

	@Override
	public boolean isEnabled(int position)
	{
		return !isHeaderPosition(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (isHeaderPosition(position)) {
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(R.layout.contacts_divider, parent, false);
			bindHeaderView(convertView, position);
			return convertView;
		}
		FacePreloadBaseAdapter$ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.contacts_buddy_item, parent, false);
			holder = new FacePreloadBaseAdapter$ViewHolder();
			holder.avatarView = (ImageView) convertView.findViewById(R.id.contacts_buddy_face);
			convertView.setTag(holder);
		} else {
			holder = (FacePreloadBaseAdapter$ViewHolder) convertView.getTag();
		}
		Friends friend = (Friends) getItem(position);
		holder.uin = friend.uin;
		holder.avatarView.setImageBitmap(getFace(friend.uin));
		((TextView) convertView.findViewById(R.id.contacts_buddy_name)).setText(ContactUtils.getFriendName(friend));
		((TextView) convertView.findViewById(R.id.contacts_buddy_signature)).setText(friend.signature == null ? "" : friend.signature);
		return convertView;
	}

	@Override
	public int getHeaderLayoutId()
	{
		return R.layout.contacts_divider;
	}

	@Override
	public boolean isHeaderPosition(int position)
	{
		return Arrays.binarySearch(sectionStarts, position) >= 0;
	}

	/** Shows the letter of the section that the position falls in. */
	@Override
	public void bindHeaderView(View header, int position)
	{
		int i = Arrays.binarySearch(sectionStarts, position);
		if (i < 0)
			i = -(i + 1) - 1;
		if (i >= 0 && i < sectionKeys.length)
			((TextView) header).setText(String.valueOf(sectionKeys[i]));
	}

	/** The list position of the divider of a letter's section, or -1 when no friend falls under it. */
	public int getPositionForSection(char letter)
	{
		for (int i = 0; i < sectionKeys.length; i++) {
			if (sectionKeys[i] == letter)
				return sectionStarts[i];
		}
		return -1;
	}

	@Override
	public void notifyDataSetChanged()
	{
		rebuildSections();
		super.notifyDataSetChanged();
	}

	private static char letterOf(String spelling)
	{
		char c = spelling == null || spelling.length() == 0 ? OTHER : Character.toUpperCase(spelling.charAt(0));
		return c >= 'A' && c <= 'Z' ? c : OTHER;
	}

	private void rebuildSections()
	{
		sections.clear();
		List<Friends> friends = new ArrayList<Friends>();
		FriendManager manager = (FriendManager) app.getManager("FRIEND_MANAGER");
		if (manager != null && manager.getAllFriends() != null) {
			for (Object o : manager.getAllFriends()) {
				if (o instanceof Friends && ((Friends) o).cSpecialFlag != 1)
					friends.add((Friends) o);
			}
		}
		LinkedHashMap<Friends, String> spellings = new LinkedHashMap<Friends, String>();
		for (Friends f : friends)
			spellings.put(f, ChnToSpell.convertToSpell(ContactUtils.getFriendName(f).trim(), ChnToSpell.TYPE_FULL).toUpperCase());
		Collections.sort(friends, new BuddyNameComparator(this));
		List<Friends> others = new ArrayList<Friends>();
		for (char c = 'A'; c <= 'Z'; c++)
			sections.put(Character.valueOf(c), new ArrayList<Friends>());
		for (Friends f : friends) {
			char c = letterOf(spellings.get(f));
			if (c == OTHER)
				others.add(f);
			else
				sections.get(Character.valueOf(c)).add(f);
		}
		sections.put(Character.valueOf(OTHER), others);
		List<Character> empty = new ArrayList<Character>();
		for (Character key : sections.keySet()) {
			if (sections.get(key).isEmpty())
				empty.add(key);
		}
		for (Character key : empty)
			sections.remove(key);
		sectionStarts = new int[sections.size()];
		sectionKeys = new char[sections.size()];
		int i = 0;
		int position = 0;
		for (Character key : sections.keySet()) {
			sectionKeys[i] = key.charValue();
			sectionStarts[i] = position;
			position += 1 + sections.get(key).size();
			i++;
		}
		count = position;
	}
}
