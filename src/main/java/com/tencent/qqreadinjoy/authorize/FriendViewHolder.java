package com.tencent.qqreadinjoy.authorize;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of a row of SelectedFriendListAdapter: the friend's face and name, its delete button and the top line. */
public class FriendViewHolder {
	public ImageView avatar;
	public TextView nickname;
	public TextView remark;
	public View root;
}
