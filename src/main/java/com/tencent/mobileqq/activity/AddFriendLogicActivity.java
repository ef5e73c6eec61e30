package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;

/**
 * Asks to add a friend or to join a troop: it shows who ("nick_name" or "name", and "uin") and
 * takes the message that goes with the request, then sends it (FriendListHandler.addFriend with
 * "source_id" and "sub_source_id", or joinTroop for a troop: the troop profile passes
 * "troop_code" and its "group_option"). A request the server took closes the screen with
 * RESULT_OK for a caller that waits; a failed one is said so. Callers build a friend's intent
 * with createAddFriendIntent.
 */
public class AddFriendLogicActivity extends BaseActivity implements View.OnClickListener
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

	/** The troop's join option (TroopInfoActivity's "group_option"): 1 lets anyone in. */
	public static final int GROUP_OPTION_ANYONE = 1;

	public String uin;
	/** Set when the request is to join the troop uin ("troop_code" given). */
	public boolean isTroop;
	public EditText messageInput;
	public Button sendButton;
	public TextView statusText;

	private final FriendListObserver observer = new FriendListObserver() {
		@Override
		protected void onUpdateAddFriend(boolean isSuccess, Bundle data)
		{
			if (!isTroop) {
				onRequestAnswered(isSuccess);
			}
		}

		@Override
		protected void onTroopManagerSuccess(int kind, byte result, String troopUin)
		{
			if (isTroop && kind == 1) {
				onRequestAnswered(result == 0);
			}
		}

		@Override
		protected void onTroopManagerFailed(int kind)
		{
			if (isTroop && kind == 1) {
				onRequestAnswered(false);
			}
		}
	};

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		Intent intent = getIntent();
		this.uin = intent.getStringExtra(PARAM_UIN);
		this.isTroop = intent.getStringExtra("troop_code") != null;
		String name = intent.getStringExtra(PARAM_NICK_NAME);
		if (TextUtils.isEmpty(name)) {
			name = intent.getStringExtra("name");
		}
		setContentView(R.layout.add_friend_verification);
		setTitle(this.isTroop ? R.string.add_troop_title : R.string.add_friend_title);
		((TextView) findViewById(R.id.add_friend_name)).setText(TextUtils.isEmpty(name) ? this.uin : name);
		((TextView) findViewById(R.id.add_friend_uin)).setText(this.uin == null ? "" : this.uin);
		this.messageInput = (EditText) findViewById(R.id.add_friend_message);
		this.sendButton = (Button) findViewById(R.id.add_friend_send);
		this.statusText = (TextView) findViewById(R.id.add_friend_status);
		TextView tip = (TextView) findViewById(R.id.add_friend_tip);
		if (this.isTroop && intent.getShortExtra("group_option", (short) 0) == GROUP_OPTION_ANYONE) {
			tip.setText(R.string.add_troop_tip_free);
			this.messageInput.setVisibility(View.GONE);
		} else {
			tip.setText(this.isTroop ? R.string.add_troop_tip : R.string.add_friend_tip);
			String msg = intent.getStringExtra(PARAM_MSG);
			if (TextUtils.isEmpty(msg) && this.app != null) {
				String self = this.app.getCurrentNickname();
				msg = getString(R.string.add_friend_default_msg, TextUtils.isEmpty(self) ? String.valueOf(this.app.getCurrentAccountUin()) : self);
			}
			this.messageInput.setText(msg == null ? "" : msg);
		}
		this.sendButton.setOnClickListener(this);
		if (this.app != null) {
			this.app.addObserver(this.observer);
		}
		return true;
	}

	@Override
	public void onClick(View v)
	{
		if (this.app == null || TextUtils.isEmpty(this.uin)) {
			return;
		}
		String msg = this.messageInput.getText().toString().trim();
		FriendListHandler handler = (FriendListHandler) this.app.getBusinessHandler(1);
		this.sendButton.setEnabled(false);
		this.statusText.setText(R.string.add_friend_sending);
		if (this.isTroop) {
			handler.joinTroop(this.uin, msg);
		} else {
			handler.addFriend(this.uin, msg, getIntent().getIntExtra(PARAM_SOURCE_ID, 0), getIntent().getIntExtra(PARAM_SUB_SOURCE_ID, 0));
		}
	}

	/** The server's answer to the request. */
	void onRequestAnswered(boolean isSuccess)
	{
		if (isFinishing()) {
			return;
		}
		this.sendButton.setEnabled(true);
		if (isSuccess) {
			Toast.makeText(getApplicationContext(), R.string.add_friend_sent, Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		} else {
			this.statusText.setText(R.string.add_friend_failed);
		}
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.app != null) {
			this.app.removeObserver(this.observer);
		}
		super.doOnDestroy();
	}
}
