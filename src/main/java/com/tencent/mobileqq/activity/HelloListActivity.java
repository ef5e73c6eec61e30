package com.tencent.mobileqq.activity;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.data.RecentUser;

import java.util.HashMap;

import unnamed.FriendInfoObserver;
import unnamed.HelloListAdapter;
import unnamed.HelloListNearbyClickListener;
import unnamed.HelloListRefresher;

/**
 * The greetings from people nearby: one row per sender (the account's conversations of type 1001,
 * newest first) with the sender's name, last message, time and unread count (HelloListAdapter).
 * A sender without a name is asked for once (FriendListHandler); the rows follow the answers
 * (FriendInfoObserver). A row opens the sender's profile. PARAM_SOURCE tells whether it was
 * opened from the recent list or from the nearby list; the nearby button goes back to the nearby
 * list or opens it (HelloListNearbyClickListener).
 */
public class HelloListActivity extends BaseActivity implements View.OnClickListener
{
	public static final String PARAM_SOURCE = "param_source";
	public static final int SOURCE_RECENT_LIST = 0;
	public static final int SOURCE_NEARBY_LIST = 1;
	/** The conversation type of the greetings. */
	public static final int UIN_TYPE_HELLO = 1001;
	/** The key under which a row keeps the profile it opens. */
	private static final int TAG_PROFILE = R.drawable.emoji_234;

	/** Where the list was opened from (PARAM_SOURCE): the recent list or the nearby list. */
	private int source = SOURCE_RECENT_LIST;
	/** The face URL of each sender seen in the list, by uin. */
	public final HashMap<String, String> faceUrlMap = new HashMap<String, String>();
	/** The handler that asks for a sender's details. */
	public FriendListHandler friendHandler;
	public ListView listView;
	public HelloListAdapter adapter;
	private FriendInfoObserver friendObserver;

	public static int _access$000(HelloListActivity activity) { return activity.source; }

	/** Opened from the nearby list, going to the nearby list is going back to it. */
	public static void _access$100(HelloListActivity activity)
	{
		activity.finish();
	}

	public static QQAppInterface _access$300(HelloListActivity activity) { return activity.app; }
	public static HashMap<String, String> _access$400(HelloListActivity activity) { return activity.faceUrlMap; }

	public static FriendListHandler _access$500(HelloListActivity activity)
	{
		return activity.friendHandler;
	}

	public static QQAppInterface _access$600(HelloListActivity activity) { return activity.app; }
	public static QQAppInterface _access$700(HelloListActivity activity) { return activity.app; }

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		this.source = getIntent().getIntExtra(PARAM_SOURCE, SOURCE_RECENT_LIST);
		setContentView(R.layout.hello_list);
		setTitle(R.string.hello_list_title);
		this.listView = (ListView) findViewById(R.id.hello_list_view);
		this.listView.setEmptyView(findViewById(R.id.hello_list_empty));
		findViewById(R.id.hello_list_nearby).setOnClickListener(new HelloListNearbyClickListener(this));
		if (this.app != null) {
			this.friendHandler = (FriendListHandler) this.app.getBusinessHandler(1);
			this.friendObserver = new FriendInfoObserver(this);
			this.app.addObserver(this.friendObserver);
		}
		this.adapter = new HelloListAdapter(this, loadSenders());
		this.listView.setAdapter(this.adapter);
		return true;
	}

	/** The senders of greetings, newest first: uin, time of the last message, who sent it, nickname. */
	private Cursor loadSenders()
	{
		MatrixCursor c = new MatrixCursor(new String[] { "_id", "senderuin", "time", "issend", "friendnick", "pyFaceUrl" });
		if (this.app == null) {
			return c;
		}
		QQMessageFacade facade = this.app.getMessageFacade();
		long id = 0;
		for (RecentUser user : this.app.getProxyManager().getRecentUserProxy().getRecentUserList()) {
			if (user.type != UIN_TYPE_HELLO || TextUtils.isEmpty(user.uin)) {
				continue;
			}
			QQMessageFacade.Message last = facade.getLastMessage(user.uin, UIN_TYPE_HELLO);
			long time = last.time != 0 ? last.time : user.lastmsgtime;
			String nick = !TextUtils.isEmpty(user.displayName) ? user.displayName : last.nickName;
			c.addRow(new Object[] { Long.valueOf(id++), user.uin, Long.valueOf(time), Integer.valueOf(last.issend), nick,
					this.faceUrlMap.get(user.uin) });
		}
		return c;
	}

	/** Reads the senders again. */
	public void refreshList()
	{
		if (!isFinishing()) {
			this.adapter.changeCursor(loadSenders());
		}
	}

	/** A sender's details changed: the list is read again once the UI thread is free. */
	public void refresh(int delayMillis)
	{
		this.listView.postDelayed(new HelloListRefresher(this), delayMillis);
	}

	/** A row: the sender's profile opens. */
	@Override
	public void onClick(View v)
	{
		Object tag = v.getTag(TAG_PROFILE);
		if (tag instanceof ProfileActivity.AllInOne) {
			ProfileActivity.openProfileCard(this, (ProfileActivity.AllInOne) tag);
		}
	}

	@Override
	protected void doOnResume()
	{
		super.doOnResume();
		refreshList();
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.app != null && this.friendObserver != null) {
			this.app.removeObserver(this.friendObserver);
		}
		Cursor c = this.adapter == null ? null : this.adapter.getCursor();
		if (c != null) {
			c.close();
		}
		super.doOnDestroy();
	}
}
