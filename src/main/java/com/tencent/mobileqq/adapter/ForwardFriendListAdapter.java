package com.tencent.mobileqq.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ResourceCursorTreeAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.util.ImageWorker;

import java.util.HashMap;
import java.util.List;

import unnamed.CreateShortcutListener;
import unnamed.ForwardFriendDeleteListener;
import unnamed.ForwardFriendImageCreator;
import unnamed.ForwardFriendImageLoader;

/**
 * The friend list of the forward screens: one group a friend group (read from the group cursor:
 * 0 name, 1 online count, 2 total count, 3 group id), and under it the friends of that group.
 * Children come in through setChildrenCursor (one query a group, the group id as token) or, when
 * none came yet, from the friends stored for the account. Tapping a friend offers to forward to a
 * chat with that friend (ForwardFriendDeleteListener); a long press offers a home-screen shortcut
 * (CreateShortcutListener). Faces load through an ImageWorker.
 */
public class ForwardFriendListAdapter extends ResourceCursorTreeAdapter
{
	/** The special group of friends online on mobile; its id. */
	public static final long GROUP_SPECIAL = -1000L;
	static final String[] CHILD_COLUMNS = {"name", "remark", "uin", "signature", "status", "isMqqOnLine", "sqqtype", "alias", "sqqOnLineState", "detalStatusFlag", "faceid"};

	public Context context;
	public QQAppInterface app;
	/** The same app as app; some callers name it so. */
	public QQAppInterface appInterface;
	public QQServiceEntry serviceEntry;
	public String searchKey = "";
	/** Friends counted so far in the running round of group queries. */
	public int runningCount;
	/** Friends of all groups, published when the last group's query comes back. */
	public int totalCount;
	public int specialGroupCount;
	/** Group ids counted in the running round. */
	public HashMap<Long, Boolean> countedGroups = new HashMap<Long, Boolean>();
	/** Child cursors by group position. */
	public HashMap<Integer, Cursor> groupCursors = new HashMap<Integer, Cursor>();
	public HashMap<Integer, Cursor> cursors = groupCursors;
	/** Every friend of the account, for search; filled off the UI thread. */
	public List friendList;
	private View.OnClickListener clickListener;
	private boolean checkMode;
	private boolean showAll = true;
	private ExpandableListView listView;
	private ImageWorker imageWorker;

	public ForwardFriendListAdapter(Context context, QQAppInterface app, QQServiceEntry serviceEntry, Cursor groupCursor, int groupLayout, int childLayout, View.OnClickListener clickListener)
	{
		this(context, app, serviceEntry, groupCursor, groupLayout, childLayout, clickListener, true);
	}

	public ForwardFriendListAdapter(Context context, QQAppInterface app, QQServiceEntry serviceEntry, Cursor groupCursor, int groupLayout, int childLayout, View.OnClickListener clickListener, boolean showAll)
	{
		super(context, groupCursor, groupLayout, childLayout);
		this.context = context;
		this.app = app;
		this.appInterface = app;
		this.serviceEntry = serviceEntry;
		this.clickListener = clickListener;
		this.showAll = showAll;
	}

	/** Column name to column number of the friend rows (100: the row's position). */
	public static HashMap getColumnIndexMap()
	{
		HashMap map = new HashMap();
		for (int i = 0; i < CHILD_COLUMNS.length; i++) {
			map.put(CHILD_COLUMNS[i], Integer.valueOf(i));
		}
		map.put("_id", Integer.valueOf(100));
		return map;
	}

	public static HashMap newColunIndexs()
	{
		return getColumnIndexMap();
	}

	public static void setFriends(ForwardFriendListAdapter adapter, List friends)
	{
		adapter.friendList = friends;
	}

	public static void setFriendList(ForwardFriendListAdapter adapter, List friends)
	{
		setFriends(adapter, friends);
	}

	/** Forwards to a chat with the friend uin, titled name. */
	public static void handleFriendAction(ForwardFriendListAdapter adapter, String uin, String name)
	{
		Intent intent = new Intent(adapter.context, ChatActivity.class);
		intent.putExtra("uin", uin);
		intent.putExtra("uinname", name != null ? name : uin);
		intent.putExtra("uintype", 0);
		if (!(adapter.context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		adapter.context.startActivity(intent);
	}

	/** In check mode a row shows a check box and a tap checks it instead of forwarding. */
	public void setCheckMode(boolean checkMode)
	{
		this.checkMode = checkMode;
		notifyDataSetChanged();
	}

	public void setSelectMode(boolean selectMode)
	{
		setCheckMode(selectMode);
	}

	/** Whether the special group is shown besides the friend groups. */
	public void setShowAll(boolean showAll)
	{
		this.showAll = showAll;
		notifyDataSetChanged();
	}

	public void setListView(ExpandableListView listView)
	{
		this.listView = listView;
	}

	/** Closes the child cursors; the adapter is not used after. */
	public void destroy()
	{
		for (Cursor c : this.groupCursors.values()) {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		this.groupCursors.clear();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		Cursor c = getCursor();
		if (c == null || !c.moveToPosition(groupPosition)) {
			return 0;
		}
		int col = c.getColumnIndex("group_id");
		return c.getInt(col >= 0 ? col : 3);
	}

	@Override
	protected Cursor getChildrenCursor(Cursor groupCursor)
	{
		int col = groupCursor.getColumnIndex("group_id");
		long groupId = groupCursor.getInt(col >= 0 ? col : 3);
		if (this.app == null || (groupId == GROUP_SPECIAL && !this.showAll)) {
			return null;
		}
		List friends;
		if (groupId == GROUP_SPECIAL) {
			friends = this.app.getEntityManagerFactory().createEntityManager().query(Friends.class, false, "groupid>=? and (status=? or status=?)", new String[]{"0", "10", "11"}, null, null, "status,name", null);
		} else {
			friends = this.app.getEntityManagerFactory().createEntityManager().query(Friends.class, false, "groupid=?", new String[]{String.valueOf(groupId)}, null, null, "status,name", null);
		}
		String[] columns = new String[CHILD_COLUMNS.length + 1];
		System.arraycopy(CHILD_COLUMNS, 0, columns, 0, CHILD_COLUMNS.length);
		columns[CHILD_COLUMNS.length] = "_id";
		MatrixCursor cursor = new MatrixCursor(columns);
		if (friends != null) {
			int id = 0;
			for (Object o : friends) {
				Friends f = (Friends)o;
				cursor.addRow(new Object[]{f.name, f.remark, f.uin, f.signature, f.status, f.isMqqOnLine ? 1 : 0, f.sqqtype, f.alias, f.sqqOnLineState, (int)f.detalStatusFlag, (int)f.faceid, id++});
			}
		}
		return cursor;
	}

	@Override
	protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded)
	{
		TextView name = findFirst(view, TextView.class);
		if (name == null) {
			return;
		}
		int idCol = cursor.getColumnIndex("group_id");
		long groupId = cursor.getInt(idCol >= 0 ? idCol : 3);
		String title = cursor.getString(0);
		if (cursor.getColumnCount() > 2) {
			title = title + " [" + cursor.getInt(1) + "/" + cursor.getInt(2) + "]";
		}
		name.setText(groupId == GROUP_SPECIAL && cursor.isFirst() ? title + " (" + this.totalCount + ")" : title);
	}

	@Override
	protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild)
	{
		final String uin = cursor.getString(cursor.getColumnIndex("uin"));
		String remark = cursor.getString(cursor.getColumnIndex("remark"));
		final String shown = remark != null && remark.length() > 0 ? remark : cursor.getString(cursor.getColumnIndex("name"));
		TextView name = findFirst(view, TextView.class);
		if (name != null) {
			name.setText(shown != null ? shown : uin);
		}
		ImageView face = findFirst(view, ImageView.class);
		if (face != null) {
			QQServiceEntry.Tag tag = new QQServiceEntry.Tag();
			tag.uin = uin;
			tag.name = shown;
			tag.type = 0;
			face.setTag(tag);
			if (this.app != null) {
				if (this.imageWorker == null) {
					this.imageWorker = new ImageWorker(this.context);
				}
				int faceId = cursor.getInt(cursor.getColumnIndex("faceid"));
				this.imageWorker.displayResource(com.tencent.mobileqq.R.drawable.h001, uin, face,
						new ForwardFriendImageLoader(this), new ForwardFriendImageCreator(this, faceId, uin, Boolean.FALSE));
			}
		}
		view.setTag(uin);
		if (this.clickListener != null) {
			view.setOnClickListener(this.clickListener);
		} else if (!this.checkMode) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					new AlertDialog.Builder(ForwardFriendListAdapter.this.context).setTitle(shown)
							.setItems(new String[]{"发送消息"}, new ForwardFriendDeleteListener(ForwardFriendListAdapter.this, uin)).show();
				}
			});
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v)
				{
					new AlertDialog.Builder(ForwardFriendListAdapter.this.context).setTitle(shown)
							.setItems(new String[]{"创建桌面快捷方式"}, new CreateShortcutListener(ForwardFriendListAdapter.this, uin)).show();
					return true;
				}
			});
		} else {
			view.setOnClickListener(null);
			view.setOnLongClickListener(null);
		}
	}

	private static <T extends View> T findFirst(View view, Class<T> type)
	{
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup)view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = findFirst(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
