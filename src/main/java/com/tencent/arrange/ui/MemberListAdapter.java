package com.tencent.arrange.ui;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ATroopMember;
import com.tencent.mobileqq.activity.TroopMemberListActivity$TmViewHolder;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter$FaceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * EditMemberActivity's member list: its members sorted by pinyin, each row headed by its letter
 * ("#" for a name that starts with no letter). refresh() takes the activity's members again.
 */
public class MemberListAdapter extends FacePreloadBaseAdapter
{
	final EditMemberActivity activity;
	private final List members = new ArrayList();

	public MemberListAdapter(EditMemberActivity activity)
	{
		super(activity, activity.app, activity.memberListView, 1, true);
		this.activity = activity;
	}

	/** The letter a member's row is filed under. */
	static String sortLetter(TroopMemberListActivity$ATroopMember member)
	{
		String pinyin = member.pinyin == null ? "" : member.pinyin.trim();
		char c = pinyin.length() == 0 ? '#' : Character.toUpperCase(pinyin.charAt(0));
		return (c >= 'A' && c <= 'Z') ? String.valueOf(c) : "#";
	}

	@SuppressWarnings("unchecked")
	public void refresh()
	{
		members.clear();
		synchronized (activity.allMembers)
		{
			members.addAll(activity.allMembers);
		}
		Collections.sort(members, new Comparator()
		{
			@Override
			public int compare(Object o1, Object o2)
			{
				TroopMemberListActivity$ATroopMember m1 = (TroopMemberListActivity$ATroopMember) o1;
				TroopMemberListActivity$ATroopMember m2 = (TroopMemberListActivity$ATroopMember) o2;
				String l1 = sortLetter(m1), l2 = sortLetter(m2);
				// "#" files after Z.
				if (!l1.equals(l2))
					return l1.equals("#") ? 1 : l2.equals("#") ? -1 : l1.compareTo(l2);
				return m1.pinyinMatch.compareTo(m2.pinyinMatch);
			}
		});
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return members.size();
	}

	@Override
	public Object getItem(int position)
	{
		if (position < 0 || position >= members.size())
			return null;
		return members.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TroopMemberListActivity$TmViewHolder holder;
		if (convertView == null)
		{
			convertView = activity.getLayoutInflater().inflate(R.layout.edit_member_item, parent, false);
			holder = EditMemberItemViews.newHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TroopMemberListActivity$TmViewHolder) convertView.getTag();
		}
		TroopMemberListActivity$ATroopMember member = (TroopMemberListActivity$ATroopMember) members.get(position);
		holder.sortLetterView.setText(sortLetter(member));
		activity.bindMemberItem(holder, member, loadFace(1, member.uin), false);
		return convertView;
	}

	@Override
	protected Object getFaceKey(int position)
	{
		TroopMemberListActivity$ATroopMember member = (TroopMemberListActivity$ATroopMember) getItem(position);
		FacePreloadBaseAdapter$FaceInfo faceInfo = new FacePreloadBaseAdapter$FaceInfo(this);
		if (member != null)
			faceInfo.uin = member.uin;
		return faceInfo;
	}
}
