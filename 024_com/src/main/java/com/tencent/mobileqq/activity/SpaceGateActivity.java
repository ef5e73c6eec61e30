/*
 * Lists recent messages for the box at AppConstants.SAME_STATE_BOX_UIN with type 1009, using a
 * cursor from app's message cursor provider that feeds RecentListAdapter2. It shows either the
 * list or an empty view depending on the cursor's row count. The cursor is reloaded on a new
 * intent and in onExecuteRefresh, and the activity observes the message facade so that incoming
 * records trigger refreshes. Helper classes reach its private state through the access$ methods:
 * currentUin and currentNickname are set that way and later read by markAllRead.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.mobileqq.widget.SlipLimitedListView;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;


public class SpaceGateActivity extends IphoneTitleBarActivity implements View.OnClickListener, Observer {
	private static final int MAIN_VIEW_TYPE_EMPTY = 2;
	private static final int MAIN_VIEW_TYPE_LIST = 1;
	/**
	 * MAIN_VIEW_TYPE_TUTORIAL has no case in setContentState, so passing it hides both the list
	 * and the empty view.
	 */
	private static final int MAIN_VIEW_TYPE_TUTORIAL = 3;
	private Handler uiHandler = new RecentUiHandler(this);
	private Cursor messageCursor;
	private SlipLimitedListView recentListView;
	private RecentListAdapter2 listAdapter;
	private FriendListHandler friendListHandler;
	private ImageWorker imageWorker;

	private View emptyView;
	private String currentUin;
	private String currentNickname;
	private Map<String, String> nameMap;
	private View.OnClickListener itemClickListener = new RecentItemClickListener(this);
	private FriendListObserver friendListObserver = new RecentFriendListObserver(this);

	public static RecentListAdapter2 access$000(SpaceGateActivity activity) {
		return activity.listAdapter;
	}

	public static String access$100(SpaceGateActivity activity) {
		return activity.currentUin;
	}

	public static Map access$1000(SpaceGateActivity activity) {
		return activity.nameMap;
	}

	/**
	 * The access$ methods ending in 02 are setters. Each stores the value and returns it, so a
	 * caller can assign and use it in one expression.
	 */
	public static String access$102(SpaceGateActivity activity, String uin) {
		activity.currentUin = uin;
		return uin;
	}

	public static FriendListHandler access$1100(SpaceGateActivity activity) {
		return activity.friendListHandler;
	}

	public static QQAppInterface access$1200(SpaceGateActivity activity) {
		return activity.app;
	}

	public static QQAppInterface access$1300(SpaceGateActivity activity) {
		return activity.app;
	}

	public static String access$202(SpaceGateActivity activity, String nickname) {
		activity.currentNickname = nickname;
		return nickname;
	}

	public static View.OnClickListener access$300(SpaceGateActivity activity) {
		return activity.itemClickListener;
	}

	public static SlipLimitedListView access$400(SpaceGateActivity activity) {
		return activity.recentListView;
	}

	public static Handler access$500(SpaceGateActivity activity) {
		return activity.uiHandler;
	}

	public static void access$600(SpaceGateActivity activity) {
		activity.markAllRead();
	}

	public static ImageWorker access$700(SpaceGateActivity activity) {
		return activity.imageWorker;
	}

	public static QQAppInterface access$900(SpaceGateActivity activity) {
		return activity.app;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.space_gate_activity);
		imageWorker = new ImageWorker(this);
		friendListHandler = (FriendListHandler) app.getBusinessHandler(2);
		addObserver(friendListObserver);
		// Order matters here. messageCursor must be loaded before initListView builds the adapter
		// from it, and updateEmptyState needs both the cursor and the views that initListView
		// finds.
		messageCursor = loadCursor();
		nameMap = new HashMap<String, String>();
		setTitle(2131494428);
		refreshLeftViewText();
		initListView();
		updateEmptyState();
		// Registered last and removed again in onDestroy, so update is called only while this
		// activity exists.
		app.getMessageFacade().addObserver(this);
	}

	private void initListView() {
		emptyView = findViewById(R.id.view_show_when_empty);
		listAdapter = new RecentListAdapter2(this, messageCursor);
		recentListView = (SlipLimitedListView) findViewById(R.id.list_recent);
		recentListView.setAdapter(listAdapter);
		recentListView.setOnSlideListener(new RecentSlideListener(this));
	}

	/**
	 * The new cursor replaces messageCursor and goes to the adapter. The empty/list state stays as
	 * it was.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		messageCursor = loadCursor();
		listAdapter.updateCursor(messageCursor);
	}

	@Override
	protected void onExecuteRefresh(int refreshType) {
		// Same reload as onNewIntent, but it also re-picks the list or empty view from the new row
		// count.
		messageCursor = loadCursor();
		listAdapter.updateCursor(messageCursor);
		updateEmptyState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes only the cursor currently held. It then detaches from the message facade and the
		// friend list observer registered in onCreate.
		if (!messageCursor.isClosed()) {
			messageCursor.close();
		}
		app.getMessageFacade().deleteObserver(this);
		removeObserver(friendListObserver);
	}

	public void update(Observable observable, Object data) {
		// Any MessageRecord posts MessageRefreshRunnable to the UI thread, and one whose istroop
		// is 1009 also requests refresh(0). A RecentUser requests refresh(0) only when its type is
		// 1009. Any other data is ignored.
		if (data instanceof MessageRecord) {
			MessageRecord message = (MessageRecord) data;
			if (message.istroop == 1009) {
				refresh(0);
			}
			runOnUiThread(new MessageRefreshRunnable(this));
		} else if (data instanceof RecentUser) {
			RecentUser user = (RecentUser) data;
			if (user.type == 1009) {
				refresh(0);
			}
		}
	}

	private void setContentState(int state) {
		// Both views are hidden first, so exactly the view for the given state ends up visible, or
		// none for an unknown state.
		recentListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		switch (state) {
		case MAIN_VIEW_TYPE_LIST:
			recentListView.setVisibility(View.VISIBLE);
			break;
		case MAIN_VIEW_TYPE_EMPTY:
			emptyView.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void updateEmptyState() {
		// For example, a cursor with 0 rows shows emptyView, and one with 3 rows shows the list.
		if (messageCursor.getCount() == 0) {
			setContentState(MAIN_VIEW_TYPE_EMPTY);
			return;
		}
		setContentState(MAIN_VIEW_TYPE_LIST);
	}

	public void onClick(View v) {
		// The clicked view's tag under this key must hold a ProfileActivity.AllInOne. The tag and
		// friend lookups run for every click, even though only the R.id.icon case acts.
		ProfileActivity.AllInOne item = (ProfileActivity.AllInOne) v.getTag(2130838952);
		FriendManager frdMgr = (FriendManager) app.getManager("FRIEND_MANAGER");
		boolean isFriend = frdMgr.isFriend(item.uin);
		switch (v.getId()) {
		case R.id.icon:
			Intent chatIntent = new Intent(this, ChatActivity.class);
			chatIntent.putExtra("uin", item.uin);
			// A friend uin opens the chat with uintype 0; any other uin uses 1009.
			if (isFriend) {
				chatIntent.putExtra("uintype", 0);
			} else {
				chatIntent.putExtra("uintype", 1009);
			}
			chatIntent.putExtra("uinname", item.nickname);
			startActivity(chatIntent);
			break;
		}
	}

	private void markAllRead() {
		// The unread count is read before setReaded clears it. currentUin and currentNickname must
		// already have been set through access$102 and access$202. refresh(0) runs only when the
		// count was 0.
		int unReadCount = app.getMessageFacade().getOrCreateMessage(currentUin, 1009).unReadNum;
		app.getMessageFacade().setReaded(currentUin, 1009);
		app.getMessageFacade().updateSpecialBoxSender(AppConstants.SAME_STATE_BOX_UIN, 1009, currentUin, currentNickname);
		if (unReadCount == 0) {
			refresh(0);
		}
	}

	public void refreshLeftViewText() {
		QQMessageFacade msgFacade = this.app.getMessageFacade();
		if (msgFacade != null) {
			int count = msgFacade.getUnreadC2C();
			// For example, 150 unread shows (99+) and 5 shows (5). A count of 0 or less restores
			// the plain label, and nothing changes when the facade is null.
			if (count > 0) {
				if (count > 99) {
					leftView.setText(getString(2131494014) + "(99+)");
				} else {
					leftView.setText(getString(2131494014) + "(" + count + ")");
				}
			} else {
				setLeftViewName(2131494014);
			}
		}
	}

	private Cursor loadCursor() {
		// Each call runs a new query; callers replace messageCursor with the result.
		return app.getMessageCursorProvider().queryCursor(AppConstants.SAME_STATE_BOX_UIN, 1009);
	}
}
