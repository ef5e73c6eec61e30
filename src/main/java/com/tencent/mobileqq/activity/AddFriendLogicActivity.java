package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The add-friend screen; callers build its intent with createAddFriendIntent. It shows what the intent's extras carry.
 */
public class AddFriendLogicActivity extends BaseActivity
{
	public static final String PARAM_TYPE = "type";
	public static final String PARAM_UIN = "uin";
	public static final String PARAM_EXTRA_UIN = "extra";
	public static final String PARAM_SOURCE_ID = "source_id";
	public static final String PARAM_SUB_SOURCE_ID = "sub_source_id";
	public static final String PARAM_NICK_NAME = "nick_name";
	public static final String PARAM_TROOP_UIN = "troop_uin";
	public static final String PARAM_MSG = "msg";
	public static final String PARAM_LEFT_TEXT = "leftViewText";
	public static final String PARAM_SRC_NAME = "src_name";

	/**
	 * The intent that opens this screen to add uin (type 1: by QQ number, type 2: by phone
	 * number), with where the request came from and the text of the back button.
	 */
	public static Intent createAddFriendIntent(Context context, int type, String uin, String extraUin, int sourceId, int subSourceId,
			String nickName, String troopUin, String msg, String leftText, String srcName)
	{
		Intent intent = new Intent(context, AddFriendLogicActivity.class);
		intent.putExtra(PARAM_TYPE, type);
		intent.putExtra(PARAM_UIN, uin);
		intent.putExtra(PARAM_EXTRA_UIN, extraUin);
		intent.putExtra(PARAM_SOURCE_ID, sourceId);
		intent.putExtra(PARAM_SUB_SOURCE_ID, subSourceId);
		intent.putExtra(PARAM_NICK_NAME, nickName);
		intent.putExtra(PARAM_TROOP_UIN, troopUin);
		intent.putExtra(PARAM_MSG, msg);
		intent.putExtra(PARAM_LEFT_TEXT, leftText);
		intent.putExtra(PARAM_SRC_NAME, srcName);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	public static Intent createIntent(Context context, int type, String uin, String extraUin, int sourceId, int subSourceId,
			String nickName, String troopUin, String msg, String leftText, String srcName)
	{
		return createAddFriendIntent(context, type, uin, extraUin, sourceId, subSourceId, nickName, troopUin, msg, leftText, srcName);
	}

	public static Intent getAddFriendIntent(Context context, int type, String uin, String extraUin, int sourceId, int subSourceId,
			String nickName, String troopUin, String msg, String leftText, String srcName)
	{
		return createAddFriendIntent(context, type, uin, extraUin, sourceId, subSourceId, nickName, troopUin, msg, leftText, srcName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		StringBuilder sb = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				sb.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		text.setText(sb);
		setContentView(text);
	}
}
