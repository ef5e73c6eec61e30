package com.tencent.mobileqq.activity.selectmember;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.List;

/**
 * The member picker's discussions (DiscussionListInnerFrame.discussions): one row a discussion,
 * with its name and how many it holds; the list tells the frame which one was tapped.
 */
public class DiscussionListAdapter extends BaseAdapter
{
	final DiscussionListInnerFrame frame;

	/** The second argument only picks this constructor. */
	public DiscussionListAdapter(DiscussionListInnerFrame frame, Object unused)
	{
		this.frame = frame;
	}

	@Override
	public int getCount()
	{
		return this.frame.discussions.size();
	}

	/** The discussion of a position, or null for one outside the list. */
	@Override
	public Object getItem(int position)
	{
		return position >= 0 && position < this.frame.discussions.size() ? this.frame.discussions.get(position) : null;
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
			convertView = this.frame.inflater.inflate(R.layout.select_member_discussion_list_item, parent, false);
		}
		DiscussionInfo discussion = (DiscussionInfo) this.frame.discussions.get(position);
		((TextView) convertView.findViewById(R.id.select_member_discussion_name)).setText(ContactUtils.getDiscussionName(this.frame.activity, discussion));
		List members = ((FriendManager) this.frame.app.getManager(6)).getDiscussionMembers(discussion.uin);
		((TextView) convertView.findViewById(R.id.select_member_discussion_count)).setText("(" + members.size() + ")");
		return convertView;
	}
}
