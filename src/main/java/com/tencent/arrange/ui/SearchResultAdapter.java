package com.tencent.arrange.ui;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ATroopMember;
import com.tencent.mobileqq.activity.TroopMemberListActivity$TmViewHolder;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter$FaceInfo;

import java.util.List;

/** EditMemberActivity's search results: the list it is given (held, not copied), in its order. */
public class SearchResultAdapter extends FacePreloadBaseAdapter
{
	final EditMemberActivity activity;
	private final List members;

	public SearchResultAdapter(EditMemberActivity activity, List members)
	{
		super(activity, activity.app, activity.searchResultListView, 1, true);
		this.activity = activity;
		this.members = members;
	}

	@Override
	public int getCount()
	{
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position)
	{
		if (members == null || position < 0 || position >= members.size())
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
		holder.sortLetterView.setVisibility(View.GONE);
		activity.bindMemberItem(holder, member, loadFace(1, member.uin), true);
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
