package com.tencent.mobileqq.activity.recommend;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.model.FriendManager;

import java.util.ArrayList;
import java.util.List;

/**
 * RecommendContactActivity's friend tab: one row a recommended contact (RecommendContactMsg), with
 * the time above the first of each group, the face, the name, where the recommendation comes from
 * (its source, or the address book entry), and an add button; a friend already, or one asked
 * already, shows that instead. The row slid open (slidePosition) shows its delete button.
 */
public class FriendRecommendAdapter extends BaseAdapter
{
	final RecommendContactActivity activity;
	private List data;
	/** The row whose delete area is open, -1 for none. */
	public int slidePosition = -1;

	public FriendRecommendAdapter(RecommendContactActivity activity, List data)
	{
		this.activity = activity;
		this.data = data != null ? data : new ArrayList();
	}

	public void setData(List data)
	{
		this.data = data != null ? data : new ArrayList();
		notifyDataSetChanged();
	}

	public void destroy()
	{
		this.data = new ArrayList();
	}

	@Override
	public int getCount()
	{
		return this.data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position >= 0 && position < this.data.size() ? this.data.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView != null ? convertView
				: LayoutInflater.from(this.activity).inflate(R.layout.recommend_friend_item, parent, false);
		RecommendContactMsg msg = (RecommendContactMsg)getItem(position);
		long time = RecommendContactActivity.getTimeSeparatorFor(this.activity, position);
		TextView timeView = (TextView)view.findViewById(R.id.recommend_time);
		if (time != -1L) {
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(RecommendContactActivity.formatTimeFor(this.activity, time * 1000L, false));
		} else {
			timeView.setVisibility(View.GONE);
		}
		((ImageView)view.findViewById(R.id.recommend_face)).setImageDrawable(this.activity.app.getFaceDrawable(msg.uin));
		((TextView)view.findViewById(R.id.recommend_name)).setText(!TextUtils.isEmpty(msg.nickName) ? msg.nickName : msg.contactName);
		((TextView)view.findViewById(R.id.recommend_info)).setText(!TextUtils.isEmpty(msg.source) ? msg.source
				: this.activity.getString(R.string.recommend_from_contacts) + (msg.contactName != null ? msg.contactName : ""));

		View addButton = view.findViewById(R.id.recommend_add);
		TextView statusView = (TextView)view.findViewById(R.id.recommend_status);
		addButton.setTag(msg);
		addButton.setOnClickListener(this.activity);
		FriendManager friends = (FriendManager)this.activity.app.getManager(6);
		boolean isFriend = friends != null && friends.isFriend(msg.uin);
		boolean asked = friends instanceof FriendsManager && (((FriendsManager)friends).hasPendingRequest(msg.uin)
				|| ((FriendsManager)friends).hasPendingRequest(msg.nationCode + msg.mobileCode));
		boolean slid = position == this.slidePosition;
		addButton.setVisibility(!slid && !isFriend && !asked ? View.VISIBLE : View.INVISIBLE);
		statusView.setVisibility(!slid && (isFriend || asked) ? View.VISIBLE : View.INVISIBLE);
		statusView.setText(isFriend ? R.string.recommend_added : R.string.recommend_request_sent);
		view.findViewById(R.id.recommend_delete_area).setVisibility(slid ? View.VISIBLE : View.GONE);
		return view;
	}
}
