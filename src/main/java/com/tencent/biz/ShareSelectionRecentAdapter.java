package com.tencent.biz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The share screen's recent conversations that a share can go to: friends (but the system's special
 * accounts), troops and discussions, in the order given; a row shows the name and the face.
 */
public class ShareSelectionRecentAdapter extends BaseAdapter {
	private final Context context;
	private final QQAppInterface app;
	private final FriendManager friendManager;
	private final int layoutRes;
	private final List<RecentUser> users = new ArrayList<RecentUser>();

	public ShareSelectionRecentAdapter(Context context, QQAppInterface app, int layoutRes, List<RecentUser> users) {
		this.context = context;
		this.app = app;
		this.layoutRes = layoutRes;
		this.friendManager = (FriendManager) app.getManager("FRIEND_MANAGER");
		if (users != null) {
			for (RecentUser user : users) {
				if ((user.type == 0 && !Utils.isSpecialUin(user.uin)) || user.type == 1 || user.type == 3000) {
					this.users.add(user);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(layoutRes, parent, false);
		RecentUser user = users.get(position);
		String name = null;
		Drawable face = null;
		switch (user.type) {
		case 1:
			TroopInfo troop = friendManager.getTroopInfo(user.uin);
			name = troop != null ? troop.troopname : user.displayName;
			face = app.getTroopFaceDrawable(user.uin);
			break;
		case 3000:
			DiscussionInfo discussion = friendManager.getDiscussionInfo(user.uin);
			name = discussion != null ? discussion.discussionName : user.displayName;
			break;
		default:
			Friends friend = friendManager.findFriend(user.uin);
			if (friend != null) {
				name = !TextUtils.isEmpty(friend.remark) ? friend.remark : friend.name;
			} else {
				name = user.displayName;
			}
			face = app.getFaceDrawable(user.uin);
			break;
		}
		((TextView) view.findViewById(R.id.specialTitle)).setText(TextUtils.isEmpty(name) ? user.uin : name);
		((ImageView) view.findViewById(R.id.share_select_face)).setImageDrawable(face);
		return view;
	}
}
