package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photopreview.CountDownTimer;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.utils.MsgUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.SecretFileCountDown;

/**
 * The conversation list: one row per recent contact (friend, troop, discussion...). A row's
 * view carries its RecentListHolder as tag -1, its RecentUser as tag -2 and its position as tag -3,
 * which the list's observers use to find and refresh one row.
 */
public class RecentListAdapter extends BaseAdapter
{
	/** Set when the recent list changes while its screen is hidden; the screen refreshes on return. */
	public static boolean isDataChanged = false;

	/** The views of one row. */
	public static class RecentListHolder
	{
		public ImageView avatarView;
		public TextView nameView;
		public TextView msgView;
		public TextView timeView;
		public TextView unreadView;
	}

	/** Told when the list's data was refreshed. */
	public interface AdapterCallback
	{
		void onDataRefreshed(RecentListAdapter adapter);
	}

	protected Context context;
	public QQAppInterface app;
	protected QQServiceEntry serviceEntry;
	protected int layoutResId;
	protected List recentList;
	protected View.OnClickListener itemClickListener;
	protected View.OnLongClickListener itemLongClickListener;
	/** Ticks the count-down of secret-file rows; the conversation screen pauses it while hidden. */
	public CountDownTimer countDownTimer;
	private AbsListView listView;
	private Drawable selector;
	private String filter;
	private AdapterCallback adapterCallback;
	private String dateFormat = "yyyy-MM-dd";
	/** uin + "_" + type of the row whose slide menu is open; "" when none is. */
	private String slidingItemKey = "";
	/** Row times already formatted, by message time; cleared when the date format or clock changes. */
	private final HashMap<Long, CharSequence> dateCache = new HashMap<Long, CharSequence>();
	/** The marks of a row's last message (MsgUtils.setMessageBody): its size, sending, failed. */
	private final Drawable baseDrawable;
	private final Drawable sendingDrawable;
	private final Drawable failedDrawable;

	public RecentListAdapter(Context context, QQAppInterface app, QQServiceEntry serviceEntry, int layoutResId, List recentList, View.OnClickListener itemClickListener, View.OnLongClickListener itemLongClickListener)
	{
		this.context = context;
		this.app = app;
		this.serviceEntry = serviceEntry;
		this.layoutResId = layoutResId;
		this.recentList = recentList;
		this.itemClickListener = itemClickListener;
		this.itemLongClickListener = itemLongClickListener;
		this.countDownTimer = new CountDownTimer();
		this.baseDrawable = context.getResources().getDrawable(R.drawable.hello_list_msg_default);
		this.sendingDrawable = context.getResources().getDrawable(R.drawable.hello_list_msg_audio);
		this.failedDrawable = context.getResources().getDrawable(R.drawable.chat_item_send_failed);
	}

	public void setApp(QQAppInterface app)
	{
		this.app = app;
	}

	public void setListView(AbsListView listView)
	{
		this.listView = listView;
	}

	public void setSelector(Drawable selector)
	{
		this.selector = selector;
	}

	/** Shows only the rows whose name or uin contains filter; null shows all. */
	public void setFilter(String filter)
	{
		this.filter = filter;
	}

	public void setAdapterCallback(AdapterCallback callback)
	{
		this.adapterCallback = callback;
	}

	public void setRecentList(List recentList)
	{
		this.recentList = recentList;
	}

	public void setSlidingItemKey(String key)
	{
		this.slidingItemKey = key;
	}

	public void setDateFormat(String dateFormat)
	{
		if (dateFormat != null) {
			this.dateFormat = dateFormat;
		}
	}

	/** Forgets the formatted row times, so the rows format them again with the current format. */
	public void resetDateCache()
	{
		dateCache.clear();
	}

	private CharSequence formatTime(long lastmsgtime)
	{
		if (lastmsgtime <= 0) {
			return "";
		}
		CharSequence text = dateCache.get(lastmsgtime);
		if (text == null) {
			text = DateFormat.format(this.dateFormat, new Date(lastmsgtime * 1000L));
			dateCache.put(lastmsgtime, text);
		}
		return text;
	}

	/**
	 * The conversation screen's loop calls this off the UI thread: it only tells the callback; the
	 * UI task (RecentListRefreshTask) hands the list its rows and redraws it.
	 */
	public void refreshData()
	{
		if (this.adapterCallback != null) {
			this.adapterCallback.onDataRefreshed(this);
		}
	}

	private List shownList()
	{
		if (this.recentList == null) {
			return new ArrayList();
		}
		if (TextUtils.isEmpty(this.filter)) {
			return this.recentList;
		}
		List shown = new ArrayList();
		for (Object o : this.recentList) {
			RecentUser user = (RecentUser)o;
			if ((user.uin != null && user.uin.contains(this.filter)) || (user.displayName != null && user.displayName.contains(this.filter))) {
				shown.add(user);
			}
		}
		return shown;
	}

	@Override
	public int getCount()
	{
		return shownList().size();
	}

	@Override
	public Object getItem(int position)
	{
		List shown = shownList();
		return (position >= 0 && position < shown.size()) ? shown.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return getRecentUserView(position, convertView, parent, (RecentUser)getItem(position));
	}

	/** Makes or reuses a row view and binds user to it. */
	protected View getRecentUserView(int position, View convertView, ViewGroup parent, RecentUser user)
	{
		View view = convertView;
		if (view == null || !(view.getTag(-1) instanceof RecentListHolder)) {
			view = LayoutInflater.from(this.context).inflate(this.layoutResId, parent, false);
			view.setTag(-1, createHolder(view));
			if (this.itemClickListener != null) {
				view.setOnClickListener(this.itemClickListener);
			}
			if (this.itemLongClickListener != null) {
				view.setOnLongClickListener(this.itemLongClickListener);
			}
			if (this.selector != null) {
				view.setBackgroundDrawable(this.selector.getConstantState() != null ? this.selector.getConstantState().newDrawable() : this.selector);
			}
		}
		bind(view, user);
		view.setTag(-3, Integer.valueOf(position));
		return view;
	}

	private RecentListHolder createHolder(View view)
	{
		RecentListHolder holder = new RecentListHolder();
		// The row's own views, found by kind: the first image is the avatar, the text views are name, message and time.
		List<TextView> texts = new ArrayList<TextView>();
		collect(view, holder, texts);
		holder.nameView = texts.size() > 0 ? texts.get(0) : null;
		holder.msgView = texts.size() > 1 ? texts.get(1) : null;
		holder.timeView = texts.size() > 2 ? texts.get(2) : null;
		holder.unreadView = texts.size() > 3 ? texts.get(3) : null;
		return holder;
	}

	private static void collect(View view, RecentListHolder holder, List<TextView> texts)
	{
		if (view instanceof ImageView && holder.avatarView == null) {
			holder.avatarView = (ImageView)view;
		} else if (view instanceof TextView) {
			texts.add((TextView)view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), holder, texts);
			}
		}
	}

	private void bind(View view, RecentUser user)
	{
		view.setTag(-2, user);
		if (user == null) {
			return;
		}
		RecentListHolder holder = (RecentListHolder)view.getTag(-1);
		if (holder.nameView != null) {
			holder.nameView.setText(TextUtils.isEmpty(user.displayName) ? user.uin : user.displayName);
		}
		if (holder.timeView != null) {
			holder.timeView.setText(formatTime(user.lastmsgtime));
		}
		// The last message of the conversation and its unread count.
		com.tencent.mobileqq.app.message.QQMessageFacade.Message last = (this.app == null || this.app.getMessageFacade() == null) ? null
				: this.app.getMessageFacade().getLastMessage(user.uin, user.type);
		if (holder.msgView != null) {
			holder.msgView.setText(last == null ? null : last.msg);
			// Its text by its kind, as the hello list's rows are written: a picture's, a voice's or a file's
			// label, the text with its faces, and its sending or failed mark (a nonzero flag: a voice's too).
			if (last != null) {
				MsgUtils.setMessageBody(this.context, this.app, last, holder.msgView, 1, this.baseDrawable, this.sendingDrawable, this.failedDrawable);
			}
			// A secret file (-2008) shows its label and whether it was watched, with its send state.
			if (last != null && last.msgtype == -2008 && last.msgData != null) {
				try {
					new SecretFileCountDown(this, 0L, this.context.getResources(), new SecretFileInfo(last.msgData),
							last.isSendFromLocal(), holder.msgView).updateStatusText();
				} catch (java.io.IOException e) {
					// unreadable secret-file data: the plain summary stays
				}
			}
		}
		if (holder.unreadView != null) {
			int unread = last == null ? 0 : last.unReadNum;
			holder.unreadView.setText(unread > 0 ? String.valueOf(unread) : "");
			holder.unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		}
		if (holder.avatarView != null) {
			QQServiceEntry.Tag tag = new QQServiceEntry.Tag();
			tag.uin = user.uin;
			tag.name = user.displayName;
			tag.type = user.type;
			holder.avatarView.setTag(tag);
		}
		setAvatarBackground(user.uin, holder, user.type == 1);
	}

	/** Rebinds one visible row to user, as the list would on its next layout. */
	public void updateItemView(int position, View view, AbsListView listView, RecentUser user)
	{
		if (view == null || !(view.getTag(-1) instanceof RecentListHolder)) {
			return;
		}
		bind(view, user);
		view.setTag(-3, Integer.valueOf(position));
	}

	/** Puts the face of uin (a troop's when isTroop) on the holder's avatar. */
	public void setAvatarBackground(String uin, RecentListHolder holder, boolean isTroop)
	{
		if (holder == null || holder.avatarView == null || this.app == null || uin == null) {
			return;
		}
		Drawable face = isTroop ? this.app.getTroopFaceDrawable(uin) : this.app.getFaceDrawable(uin);
		if (face != null) {
			holder.avatarView.setBackgroundDrawable(face);
		}
	}

	public void updateFace(String uin, RecentListHolder holder, boolean isTroop)
	{
		setAvatarBackground(uin, holder, isTroop);
	}

	/**
	 * Puts bitmap on the avatar of every visible row of uin whose type fits faceType (4 a troop,
	 * 11 a phone contact, 101 a discussion; others any).
	 */
	public void updateAvatar(int newType, int faceType, String uin, Bitmap bitmap)
	{
		if (this.listView == null || bitmap == null || TextUtils.isEmpty(uin)) {
			return;
		}
		for (int i = 0; i < this.listView.getChildCount(); i++) {
			View child = this.listView.getChildAt(i);
			Object holder = child.getTag(-1);
			Object item = child.getTag(-2);
			if (!(holder instanceof RecentListHolder) || !(item instanceof RecentUser)) {
				continue;
			}
			RecentUser user = (RecentUser)item;
			if ((faceType == 4 && user.type != 1) || (faceType == 11 && user.type != 1006) || (faceType == 101 && user.type != 3000)) {
				continue;
			}
			if (uin.equals(user.uin) && ((RecentListHolder)holder).avatarView != null) {
				((RecentListHolder)holder).avatarView.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), bitmap));
			}
		}
	}

	/**
	 * The summary of a row: "[nick: ]text", marked as failed or as still sending when the flags
	 * say so.
	 */
	public static CharSequence buildSummaryText(RecentListAdapter adapter, CharSequence nick, CharSequence prefix, String text, boolean failed, boolean sending)
	{
		SpannableStringBuilder sb = new SpannableStringBuilder();
		if (failed) {
			sb.append("(!) ");
		} else if (sending) {
			sb.append("... ");
		}
		if (!TextUtils.isEmpty(prefix)) {
			sb.append(prefix);
		}
		if (!TextUtils.isEmpty(nick)) {
			sb.append(nick).append(": ");
		}
		if (text != null) {
			sb.append(text);
		}
		return sb;
	}
}
