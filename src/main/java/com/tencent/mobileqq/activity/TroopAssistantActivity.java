package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.TroopAssisantListAdapter;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.managers.ConversationNeedHandleManager;
import com.tencent.mobileqq.managers.TroopAssistantManager;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.widget.BubblePopupWindow;

import mqq.os.MqqHandler;

import unnamed.TroopAssistItemLongClickListener;
import unnamed.TroopAssistantActionClickListener;
import unnamed.TroopAssistantClearClickListener;
import unnamed.TroopAssistantFilterClickListener;
import unnamed.TroopAssistantItemClickListener;
import unnamed.TroopAssistantMessageHandler;
import unnamed.TroopAssistantMessageObserver;
import unnamed.TroopAssistantRefreshTask;
import unnamed.TroopAssistantSettingClickListener;
import unnamed.TroopAssistantSlideListener;
import unnamed.TroopAssistantTransHandler;
import unnamed.TroopAssistantVisibilityHandler;

/**
 * The troop assistant: the troops whose messages come in without notice (TroopAssistantManager),
 * newest first. A tap opens the troop's chat; a long press offers to put it on top or delete it.
 * Other screens post to the handler registered for this class: 1 shows the list again, 2 reads it
 * again first.
 */
public class TroopAssistantActivity extends BaseActivity
{
	/**
	 * The list's rows: the manager's cursor with the columns troopUin and lastmsgtime
	 * (TroopAssisantListAdapter puts each troop's face before them).
	 */
	public static class TroopAssistantAdapter extends CursorAdapter
	{
		private String selectionKey = "";

		public TroopAssistantAdapter(Context context, Cursor cursor)
		{
			super(context, cursor, 0);
		}

		/** The key (troop uin + "_1") of the row whose actions are open; "" for none. */
		public void setSelectionKey(String key)
		{
			this.selectionKey = key == null ? "" : key;
			notifyDataSetChanged();
		}

		public String getSelectionKey()
		{
			return this.selectionKey;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent)
		{
			LinearLayout row = new LinearLayout(context);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			TextView name = new TextView(context);
			name.setId(android.R.id.text1);
			texts.addView(name);
			TextView top = new TextView(context);
			top.setId(android.R.id.text2);
			texts.addView(top);
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			// the delete button that a leftward swipe reveals (TroopAssistantSlideListener)
			ShaderAnimLayout actions = new ShaderAnimLayout(context);
			actions.setId(com.tencent.mobileqq.R.id.action_container);
			Button delete = new Button(context);
			delete.setId(com.tencent.mobileqq.R.id.delete_btn);
			delete.setText(com.tencent.mobileqq.R.string.delete_btn);
			actions.addView(delete);
			actions.hide();
			int width = (int) (80 * context.getResources().getDisplayMetrics().density);
			row.addView(actions, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
			return row;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor)
		{
			String troopUin = cursor.getString(cursor.getColumnIndex("troopUin"));
			((TextView) view.findViewById(android.R.id.text1)).setText(troopUin);
			TextView top = (TextView) view.findViewById(android.R.id.text2);
			top.setText(ConversationNeedHandleManager.getInstance().isTopConversation(troopUin, 1) ? "置顶" : "");
			view.setSelected(this.selectionKey.equals(troopUin + "_1"));
			view.setTag(com.tencent.mobileqq.R.id.tag_position, Integer.valueOf(cursor.getPosition()));
		}
	}

	/** Closes the open row actions of the list. */
	public class SlideHelper
	{
		public void reset()
		{
			if (TroopAssistantActivity.this.listView != null) {
				TroopAssistantActivity.this.listView.resetSlideState();
			}
		}

		public void setDeleteAreaWidth(int width)
		{
			if (TroopAssistantActivity.this.listView != null) {
				TroopAssistantActivity.this.listView.setDeleteAreaWidth(width);
			}
		}
	}

	public TroopAssistantAdapter adapter;
	public TroopAssistantAdapter cursorAdapter;
	public SlideHelper slideHelper = new SlideHelper();
	public View.OnClickListener deleteClickListener;
	/** Acts on the items of the long-press menu. */
	public View.OnClickListener menuHost;
	public BubblePopupWindow mLastBubblePopupWindow;
	/** Shows or hides a view later (msg.obj the view, msg.arg1 the visibility). */
	public Handler handler;
	/** The troop whose row actions are open, and the one to delete. */
	public String selectedUin;
	/** The troop of the long-press menu. */
	public String selectedTroopUin;
	public boolean deleteVisible;
	/** The filter tip waits to be dismissed. */
	public boolean filterPending = true;
	public boolean isResumed;
	/** The list changed while the screen was in the background. */
	public boolean pendingRefresh;

	private SlideDetectListView listView;
	private TextView filterTip;
	private TextView emptyView;
	private TroopAssistantMessageObserver messageObserver;
	private TroopAssistantMessageHandler messageHandler;
	private MqqHandler uiHandler;
	/** Shows the list again when a file transfer of the app ends. */
	private TroopAssistantTransHandler transHandler;

	public static QQAppInterface getApp(TroopAssistantActivity activity) { return activity.app; }
	public static QQAppInterface getAppForAddNeedHandle(TroopAssistantActivity activity) { return activity.app; }
	public static QQAppInterface getAppForRemoveNeedHandle(TroopAssistantActivity activity) { return activity.app; }

	public static String getCurrentUin(TroopAssistantActivity activity)
	{
		return activity.app == null ? null : activity.app.getCurrentAccountUin();
	}

	public static String getCurrentUinForFilter(TroopAssistantActivity activity)
	{
		return getCurrentUin(activity);
	}

	/** The troop the long-press menu is for. */
	public static String getSelectedUin(TroopAssistantActivity activity)
	{
		return activity.selectedTroopUin;
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(this);
		TextView title = new TextView(this);
		title.setText("群助手");
		titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		Button setting = new Button(this);
		setting.setText("设置");
		setting.setOnClickListener(new TroopAssistantSettingClickListener(this));
		titleBar.addView(setting);
		root.addView(titleBar);

		this.filterTip = new TextView(this);
		this.filterTip.setText("收进群助手的群消息不再提醒");
		this.filterTip.setOnClickListener(new TroopAssistantFilterClickListener(this));
		root.addView(this.filterTip);

		this.emptyView = new TextView(this);
		this.emptyView.setText("群助手里还没有群");
		this.emptyView.setVisibility(View.GONE);
		root.addView(this.emptyView);

		this.listView = new SlideDetectListView(this);
		root.addView(this.listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);

		this.handler = new TroopAssistantVisibilityHandler(this);
		this.deleteClickListener = new TroopAssistantClearClickListener(this);
		this.menuHost = new TroopAssistantActionClickListener(this);
		this.adapter = new TroopAssisantListAdapter(this.app, this, null);
		this.cursorAdapter = this.adapter;
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new TroopAssistantItemClickListener(this));
		this.listView.setOnItemLongClickListener(new TroopAssistItemLongClickListener(this));
		this.listView.setOnSlideListener(new TroopAssistantSlideListener(this));

		this.messageHandler = new TroopAssistantMessageHandler(this);
		this.uiHandler = new MqqHandler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg)
			{
				TroopAssistantActivity.this.messageHandler.handleMessage(msg);
			}
		};
		if (this.app != null) {
			this.app.setHandler(TroopAssistantActivity.class, this.uiHandler);
			this.messageObserver = new TroopAssistantMessageObserver(this);
			this.app.addObserver(this.messageObserver);
			TroopAssistantManager.getInstance().bindApp(this.app);
		}
		this.transHandler = new TroopAssistantTransHandler(this);
		addHandler(this.transHandler);
		new Thread(new TroopAssistantRefreshTask(this), "troop_assistant_load").start();
		return true;
	}

	@Override
	protected void doOnResume()
	{
		super.doOnResume();
		this.isResumed = true;
		if (this.pendingRefresh) {
			this.pendingRefresh = false;
			refreshList();
		}
	}

	@Override
	protected void doOnPause()
	{
		this.isResumed = false;
		if (this.mLastBubblePopupWindow != null) {
			this.mLastBubblePopupWindow.dismiss();
		}
		super.doOnPause();
	}

	@Override
	protected void doOnDestroy()
	{
		removeHandler(this.transHandler);
		if (this.app != null) {
			this.app.removeHandler(TroopAssistantActivity.class);
			if (this.messageObserver != null) {
				this.app.removeObserver(this.messageObserver);
			}
		}
		this.handler.removeCallbacksAndMessages(null);
		if (this.adapter != null) {
			this.adapter.changeCursor(null);
		}
		super.doOnDestroy();
	}

	/** Reads the troops (off the UI thread) and shows them. */
	public void loadData()
	{
		reloadData();
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				refreshList();
			}
		});
	}

	/** Takes the troops from the database again, with the times of their last messages. */
	public void reloadData()
	{
		if (this.app == null) {
			return;
		}
		TroopAssistantManager manager = TroopAssistantManager.getInstance();
		if (manager.needLoadFromDb(this.app)) {
			manager.loadFromDb(this.app.getEntityManagerFactory().createEntityManager(), this.app);
		}
		manager.refreshTroopList(this.app);
	}

	/** Shows the troops the manager holds now. */
	public void refreshList()
	{
		if (this.app == null || this.adapter == null) {
			return;
		}
		this.adapter.changeCursor(TroopAssistantManager.getInstance().getTroopCursor(this.app));
		boolean empty = this.adapter.getCount() == 0;
		this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		if (empty && this.filterPending) {
			setFilterMode(1);
		}
	}

	/** 0 hides the filter tip; 1 shows it. */
	public void setFilterMode(int mode)
	{
		this.filterTip.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
	}

	/** Deletes the troop chosen for deletion from the assistant (its messages count as read). */
	public void updateDeleteState()
	{
		String uin = this.selectedUin;
		this.selectedUin = null;
		if (uin == null || this.app == null) {
			return;
		}
		TroopAssistantManager.getInstance().markRead(uin);
		TroopAssistantManager.getInstance().removeTroop(this.app, uin);
		refreshList();
	}

	public void openTroopChat(String uin, int uinType, String name)
	{
		if (this.deleteVisible) {
			// the tap closed the open row actions
			this.deleteVisible = false;
			this.slideHelper.reset();
			return;
		}
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("uin", uin);
		intent.putExtra("uintype", uinType);
		intent.putExtra("uinname", name);
		startActivity(intent);
	}
}
