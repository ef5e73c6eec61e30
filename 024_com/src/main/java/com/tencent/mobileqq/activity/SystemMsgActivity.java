package com.tencent.mobileqq.activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.SystemMsg;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.utils.StringUtil;


public class SystemMsgActivity extends BaseSystemActivity {
	public SystemMsgAdapter adapter;
	private Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Clears the cached messages of this system conversation when the screen opens. A
			// failure is ignored so the screen still opens.
			app.getMessageFacade().clearUnread(String.valueOf(9998L), 0);
		} catch (Exception e) {

		}
	}

	/**
	 * 返回该Activity的名称
	 */
	@Override
	protected final CharSequence getActivityTitle() {
		return SystemMsgActivity.this.getString(com.tencent.mobileqq.R.string.system_msg_title);
	}

	/**
	 * 创建用于显示会话消息列表的适配器
	 */
	@Override
	protected final CursorAdapter createAdapter() {
		SystemMsgAdapter result = null;
		// Reads the rows stored under this conversation's uin, the same uin that getSystemUin
		// returns.
		String sql = MessageRecord.getSqlStatment(String.valueOf(9998L), 0);
		SQLiteDatabase db = app.getReadableDatabase();
		// With no readable database this returns null and no adapter is created.
		if (db != null) {
			cursor = db.rawQuery(sql, (String[]) null);
			adapter = new SystemMsgAdapter(SystemMsgActivity.this, SystemMsgActivity.this, cursor);
			result = adapter;
		}
		return result;
	}

	/**
	 * 返回系统会话的UIN
	 */
	@Override
	protected final String getSystemUin() {
		return String.valueOf(9998L);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭cursor
		if (cursor != null && !cursor.isClosed())
			cursor.close();
	}

	/**
	 * 显示群消息
	 */
	void bindTroopItem(ViewHolder holder, Cursor cursor) {
		int msgId = cursor.getInt(0);
		String senderuin = cursor.getString(cursor.getColumnIndex("senderuin"));
		String msg = cursor.getString(cursor.getColumnIndex("msg"));
		int msgType = cursor.getInt(cursor.getColumnIndex("msgtype"));
		// decode may return null. Such a row then keeps whatever the recycled holder last showed,
		// including its listeners.
		SystemMsg msgObj = SystemMsg.decode(msg, senderuin, msgType, false);// 创建对象
		if (msgObj == null)
			return;

		int msgTime = cursor.getInt(cursor.getColumnIndex("time"));

		// A timestamp header is shown only for rows that getTimeStampPosition reports; all other
		// rows hide the view so recycled holders do not show a stale time.
		if (getTimeStampPosition(msgId) != -1) {
			holder.timeView.setVisibility(View.VISIBLE);
			// The time column holds seconds. It is widened to long before multiplying by 1000, so
			// milliseconds do not overflow int.
			holder.timeView.setText(getMessageDateTime(msgTime * 1000L, false));
		} else {
			holder.timeView.setVisibility(View.GONE);
		}

		final TroopClickListener troopClickListener = new TroopClickListener(SystemMsgActivity.this, msgObj);
		final FriendClickListener friendClickListener = new FriendClickListener(SystemMsgActivity.this, msgObj);

		// 设置回复内容
		holder.replyView.setText(StringUtil.trimUnreadableInFriendRequest(msgObj.sMsg));
		if (msgObj.sMsg != null && !"".equals(msgObj.sMsg)) {
			holder.replyView.setVisibility(View.VISIBLE);
		} else {
			holder.replyView.setVisibility(View.GONE);
		}
		// One entity manager serves both lookups and is closed before any view work. A null result
		// means the troop or requester is not stored locally, and a fallback name and avatar are
		// used.
		EntityManager entityManager = app.getEntityManagerFactory(app.getAccount()).createEntityManager();
		TroopInfo troopInfo = (TroopInfo) entityManager.find(TroopInfo.class, msgObj.troopCode);
		Friends friends = (Friends) entityManager.find(Friends.class, msgObj.requestUin);
		entityManager.close();

		switch (msgType) {
		case 35:
		case 84:
			// 加载申请人头像.
			if (friends != null) {
				Drawable img = app.getFaceDrawable(friends.faceid, friends.uin, false);
				// A stored friend with a blank name falls back to the requester uin, so the name
				// view is never left empty.
				if (friends.name == null || friends.name.length() == 0) {
					holder.nameView.setText(msgObj.requestUin);
				} else {
					holder.nameView.setText(friends.name);
				}
				holder.avatarView.setBackgroundDrawable(img);
			} else { // 默认头像.
				holder.nameView.setText(msgObj.requestUin);
				holder.avatarView.setBackgroundResource(com.tencent.mobileqq.R.drawable.system_msg_default_avatar);
			}
			holder.avatarView.setOnClickListener(friendClickListener);

			String flag = getString(com.tencent.mobileqq.R.string.system_msg_flag_request);
			int index = msgObj.message.indexOf(flag);
			// Keeps the text from the flag onward and puts a fixed prefix in front. If the flag is
			// missing, indexOf returns -1 and substring(-1) throws
			// StringIndexOutOfBoundsException.
			msgObj.message = getString(com.tencent.mobileqq.R.string.system_msg_prefix) + msgObj.message.substring(index);
			break;
		case 36:
		case 85:
			holder.avatarView.setBackgroundResource(com.tencent.mobileqq.R.drawable.system_msg_troop_avatar);
			if (troopInfo != null) {
				holder.nameView.setText(troopInfo.troopname);
			} else {
				holder.nameView.setText(com.tencent.mobileqq.R.string.system_msg_troop);
			}
			holder.avatarView.setOnClickListener(troopClickListener);
			break;
		case 37:
		case 86:
			holder.avatarView.setBackgroundResource(com.tencent.mobileqq.R.drawable.system_msg_troop_avatar);
			if (troopInfo != null) {
				holder.nameView.setText(troopInfo.troopname);
			} else {
				holder.nameView.setText(com.tencent.mobileqq.R.string.system_msg_troop);
			}
			holder.avatarView.setOnClickListener(troopClickListener);
			break;
		case 46:
		case 87:
			int op = msgObj.op;
			// Ops 2 and 3 concern a requester and show that person. Any other op shows the troop.
			if (op == 2 || op == 3) {
				// 加载申请人头像.
				if (friends != null) {
					Drawable img = app.getFaceDrawable(friends.faceid, friends.uin, false);
					// Unlike the 35/84 case, a friend's empty name is shown as is here.
					holder.nameView.setText(friends.name);
					holder.avatarView.setBackgroundDrawable(img);
				} else { // 默认头像.
					holder.nameView.setText(msgObj.requestUin);
					holder.avatarView.setBackgroundResource(com.tencent.mobileqq.R.drawable.system_msg_default_avatar);
				}
				holder.avatarView.setOnClickListener(friendClickListener);
				String ht;
				if (msgObj.op == 2) {
					ht = getString(com.tencent.mobileqq.R.string.system_msg_flag_agree);
				} else {
					ht = getString(com.tencent.mobileqq.R.string.system_msg_flag_refuse);
				}
				// Same prefix rewrite as the request case, but the anchor string depends on op (2
				// or 3). A message without the anchor throws here.
				int htIndex = msgObj.message.indexOf(ht);
				msgObj.message = getString(com.tencent.mobileqq.R.string.system_msg_prefix) + msgObj.message.substring(htIndex);
			} else {
				holder.avatarView.setBackgroundResource(com.tencent.mobileqq.R.drawable.system_msg_troop_avatar);
				if (troopInfo != null) {
					holder.nameView.setText(troopInfo.troopname);
				} else {
					holder.nameView.setText(com.tencent.mobileqq.R.string.system_msg_troop);
				}
				holder.avatarView.setOnClickListener(troopClickListener);
			}
			break;
		}

		// 设置文本
		holder.messageView.setText(msgObj.message);

		SharedPreferences preferences = getSharedPreferences(String.valueOf(9998L), MODE_PRIVATE);
		// The key is the sender uin with the row id appended, so "10001" with id 5 gives "100015".
		// That is the same key as "1000" with id 15. The same key is passed to the click listener,
		// so hiding the bubble here depends on that listener writing this key.
		String key = senderuin + msgId;

		// 如已处理，隐藏气泡
		if (preferences.contains(key)) {
			holder.unreadView.setVisibility(View.GONE);
		} else {
			holder.unreadView.setVisibility(View.VISIBLE);
		}
		holder.contentLayout.setClickable(true);
		holder.contentLayout.setOnClickListener(new ItemClickListener(SystemMsgActivity.this, msgType, msgObj, preferences, key));
		// 设置长按监听
		holder.contentLayout.setOnLongClickListener(new ItemLongClickListener(SystemMsgActivity.this, msgId));

	}

	/**
	 * 绑定好友消息项
	 */
	void bindFriendItem(ViewHolder holder, Cursor cursor) {

		int msgId = cursor.getInt(0);
		String msg = cursor.getString(cursor.getColumnIndex("msg"));
		String senderuin = cursor.getString(cursor.getColumnIndex("senderuin"));
		int msgType = cursor.getInt(cursor.getColumnIndex("msgtype"));
		SystemMsg msgObj = SystemMsg.decode(msg, senderuin, msgType, false);// 创建对象
		if (msgObj == null)
			return;

		// This build's message tables have no name column: the name then falls back to the uin.
		int nameColumn = cursor.getColumnIndex("name");
		String name = nameColumn < 0 ? null : cursor.getString(nameColumn);
		int msgTime = cursor.getInt(cursor.getColumnIndex("time"));
		// A name that is blank after trimming falls back to the sender uin. That result is also
		// the name passed on to the reply listener.
		if (name == null || "".equals(StringUtil.trim(name))) {
			name = senderuin;
		}

		if (getTimeStampPosition(msgId) != -1) {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(getMessageDateTime(msgTime * 1000L, false));
		} else {
			holder.timeView.setVisibility(View.GONE);
		}

		// 设置发送者头像
		setAvatar(holder.avatarView, senderuin);

		holder.nameView.setText(name);

		// 设置回复内容
		holder.replyView.setText(StringUtil.trimUnreadableInFriendRequest(msgObj.sMsg));
		if (msgObj.sMsg != null && !"".equals(msgObj.sMsg)) {
			holder.replyView.setVisibility(View.VISIBLE);
		} else {
			holder.replyView.setVisibility(View.GONE);
		}

		// Only a leading run of 5 to 11 digits is replaced, so a number in the middle of the text
		// stays. For example, "123456 wants to add you" becomes the prefix string followed by "
		// wants to add you".
		msgObj.message = msgObj.message.replaceAll("^[0-9]{5,11}", getString(com.tencent.mobileqq.R.string.system_msg_prefix));// 替换掉一个Q号

		// 设置文本
		holder.messageView.setText(msgObj.message);

		SharedPreferences preferences = getSharedPreferences(String.valueOf(9998L), MODE_PRIVATE);
		String key = senderuin + msgId;

		// 如已处理，隐藏气泡
		if (preferences.contains(key)) {
			holder.unreadView.setVisibility(View.GONE);
		} else {
			holder.unreadView.setVisibility(View.VISIBLE);
		}

		// msgObj cannot be null here because of the early return, so this branch always runs.
		if (msgObj != null) {
			holder.contentLayout.setClickable(true);
			holder.contentLayout.setOnClickListener(new ReplyClickListener(SystemMsgActivity.this, msgType, senderuin, msgObj,
					name, preferences, key));

			// 设置长按监听
			holder.contentLayout.setOnLongClickListener(new ReplyLongClickListener(SystemMsgActivity.this, msgId));
		}

	}

	/**
	 * 设置头像及其点击监听
	 */
	private void setAvatar(ImageView view, String uin) {
		// The face id is always 0 here, unlike the troop rows, which pass the friend's stored face
		// id.
		view.setBackgroundDrawable(app.getFaceDrawable(0, uin, false));
		view.setOnClickListener(new AvatarClickListener(SystemMsgActivity.this, uin));
	}
}
