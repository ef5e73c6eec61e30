/*
 * Backs a contact list view that groups friends under index characters and maps flat list
 * positions to friends inside those groups. rebuildSections sorts the friend list, buckets each
 * friend by the first character of the spelled display name, and records where each bucket starts.
 * getCount, getItem and getSectionPosition read those bucket start offsets, and buildView and
 * bindStatus fill reused row views. bindStatus chooses between a friend's feed and rich status
 * text and runs both while rows are built and again for visible rows once scrolling stops.
 */
package com.tencent.mobileqq.adapter;

import QQService.EVIPSPEC;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.config.AppSetting;
import com.tencent.mfsdk.collector.DropFrameMonitor;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.contact.FriendItemLayout;
import com.tencent.mobileqq.adapter.contacts.BuddyListFriends$BuddyChildTag;
import com.tencent.mobileqq.adapter.contacts.BuddyListItem;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ExtensionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.richstatus.StatusManager;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AbsListView$OnScrollListener;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import unnamed.FriendNameComparator;

public class AllBuddyListAdapter extends FacePreloadBaseAdapter {

	/**
	 * The last character, '#', is the bucket for friends whose spelled name is empty or does not
	 * start with a letter.
	 */
	static private final String indexLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

	/**
	 * Parallel to sectionOffsets: sectionKeys[i] is the bucket whose first row is at
	 * sectionOffsets[i].
	 */
	private char[] sectionKeys;
	/**
	 * Holds one more entry than there are buckets, and the last entry is the total row count. For
	 * example, buckets of 3, 2 and 4 friends give {0, 3, 5, 9}.
	 */
	private int[] sectionOffsets;
	/**
	 * Maps a Character key to a List of Friends, with keys in the order each first appears in the
	 * sorted list.
	 */
	private LinkedHashMap sections = new LinkedHashMap();

	private Context context;
	private QQAppInterface app;
	private XListView listView;
	private View.OnClickListener clickListener;
	private StatusManager statusManager;
	private FriendsManager friendsManager;
	private int iconSize;
	private AbsListView$OnScrollListener onScrollListener;
	private int drawablePadding;
	/**
	 * Zero means idle. bindStatus passes whether this is non-zero to getRichStatus.
	 */
	private int scrollState = 0;
	private Comparator<Friends> comparator = new FriendNameComparator(this);

	public AllBuddyListAdapter(Context context, QQAppInterface app, XListView listView,
			View.OnClickListener listener) {
		super(context, app, listView, 1, true);
		this.listView = listView;
		this.context = context;
		this.app = app;
		clickListener = listener;
		this.statusManager = (StatusManager) app.getManager(14);
		this.friendsManager = (FriendsManager) app.getManager(50);
		iconSize = (int) DisplayUtils.dp2px(this.context, 12);
		drawablePadding = (int) DisplayUtils.dp2px(this.context, 9);
		// Built here so getCount and getItem have offsets before the list first asks for rows.
		rebuildSections();
	}

	@Override
	public void setOnScrollListener(AbsListView$OnScrollListener listener) {
		onScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		this.scrollState = scrollState;
		// Once the list is idle, visible rows are rebound so their status is read with the
		// non-scrolling flag.
		if (scrollState == 0) {
			DropFrameMonitor.getInstance().stopMonitor("list_a_contacts", false);
			
			int lastFocusedPostion = listView.getChildCount();
			for (int index = 0; index < lastFocusedPostion; ++index) { // only update dataInfo in normal
				BuddyListFriends$BuddyChildTag buddy = (BuddyListFriends$BuddyChildTag) listView.getChildAt(index).getTag();
				// Rows with a null or empty uin, such as group 1001 rows, are skipped.
				if (buddy != null && buddy.uin != null && buddy.uin.length() > 0) {
					bindStatus(buddy, buddy.uin);
				}	
			}
		} else {
			DropFrameMonitor.getInstance().startMonitor("list_a_contacts");	
		}
		
		// The base class is told first, then any listener set through setOnScrollListener.
		super.onScrollStateChanged(arg0, scrollState);
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(arg0, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public int getCount() {
		// Before any rebuild this returns 0, and an empty friend list leaves a single offset of 0.
		return sectionOffsets != null ? sectionOffsets[sectionOffsets.length - 1] : 0;
	}

	@Override
	public Object getItem(int position) {
		// The offsets rise strictly because no bucket is empty, so the search finds either an
		// exact bucket start or an insertion point. With offsets {0, 3, 5, 9}, position 3 matches
		// index 1 and gives relative 0. Position 4 returns -3, so the insertion point is 2, the
		// bucket is 1 and the relative position is 1.
		int binarySearchResult = Arrays.binarySearch(sectionOffsets, position);
		int sectionIndex = 0;
		int relativePosition = 0;
		if (binarySearchResult >= 0) { // 直接匹配上了某段的段首
			sectionIndex = binarySearchResult;
			relativePosition = position - sectionOffsets[binarySearchResult];
		} else { // 插入点减一即为所在的段
			sectionIndex = -(binarySearchResult + 1) - 1;
			relativePosition = position - sectionOffsets[sectionIndex];
		}

		return ((List) sections.get(sectionKeys[sectionIndex])).get(relativePosition);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	/**
	 * Results go into the shared static cache in BuddyListItem, keyed by resource id, so each
	 * colour list is loaded from resources once.
	 */
	private ColorStateList resolveColor(int resId) {
		ColorStateList sl = (ColorStateList) BuddyListItem.colorStateListCache.get(resId);
		if (sl == null) {
			sl = context.getResources().getColorStateList(resId);
			BuddyListItem.colorStateListCache.put(resId, sl);
		}
		return sl;
	}

	private View buildView(int position, View convertView, ViewGroup parent) {
		BuddyListFriends$BuddyChildTag buddy;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.buddy, parent, false);
			buddy = ((FriendItemLayout) convertView).getBuddyChildTag();
			// Badge and arrow are hidden only when a row is inflated. Rows that are reused keep
			// that state.
			buddy.badgeView.setVisibility(View.GONE);
			buddy.arrowView.setVisibility(View.GONE);
			convertView.setTag(buddy);
			convertView.setOnClickListener(clickListener);
		} else {
			buddy = (BuddyListFriends$BuddyChildTag) convertView.getTag();
			// A reused row may still show a VIP icon from an earlier friend, so it is cleared
			// before the new friend is bound.
			buddy.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0);
		}

		Friends friend = (Friends) getItem(position);
		buddy.friend = friend;
		Bitmap photo;

		// Group 1001 gets the default group image and clears buddy.uin.
		if (friend.groupid != 1001) {
			buddy.uin = friend.uin;
			photo = getFaceBitmap(1, friend.uin);
		} else {
			buddy.uin = null;
			photo = BitmapManager.decodeResource(context.getResources(), R.drawable.qqi_groupdefault);
		}
		buddy.avatarView.setImageBitmap(photo);

		String name = ContactUtils.getFriendDisplayName(friend);
		buddy.nameView.setText(name);

		String status = bindStatus(buddy, friend.uin);
		// Any of the three VIP services selects the online name colour.
		if (friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERQQ)
				|| friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP)
				|| friend.isServiceEnabled(EVIPSPEC.E_SP_QQVIP)) {
			buddy.nameView.setTextColor(resolveColor(R.color.BuddyListNameOnline));
		} else {
			buddy.nameView.setTextColor(resolveColor(R.color.BuddyListNameOffline));
		}
		// SUPERVIP is tested before QQVIP, so a friend with both gets the SUPERVIP icon.
		if (friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP)) {
			buddy.nameView.setCompoundDrawablePadding(drawablePadding);
			buddy.nameView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.qr_page_bg_seekbar_connect);
		} else if (friend.isServiceEnabled(EVIPSPEC.E_SP_QQVIP)) {
			buddy.nameView.setCompoundDrawablePadding(drawablePadding);
			buddy.nameView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.vip_level_bar_dark_small);
		} else {
			buddy.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0);
		}

		// The spoken description is built from the name, the status text only when it is
		// non-empty, and a fixed closing phrase.
		if (AppSetting.enableTalkBack) {
			StringBuilder sb = new StringBuilder(name);
			if (!TextUtils.isEmpty(status)) {
				sb.append("，个性签名 ，").append(status);
			}
			sb.append("， 进入聊天界面 按钮");
			convertView.setContentDescription(sb);
		}

		return convertView;
	}

	private String bindStatus(BuddyListFriends$BuddyChildTag buddy, String uin) {
		final ExtensionInfo dataInfo = friendsManager.getExtensionInfo(uin);
		// A feed counts only when feedContent is non-empty.
		final boolean hasFeed = dataInfo != null && !TextUtils.isEmpty(dataInfo.feedContent);
		RichStatus status = dataInfo != null ? dataInfo.getRichStatus(scrollState != 0) : null;
		// A status is valid only if it is non-null, is not the shared empty instance, and is not
		// empty.
		final boolean validStatus = status != null && status != RichStatus.getEmptyStatus() && !status.isEmpty();
		final boolean hasAction = validStatus && !TextUtils.isEmpty(status.actionText);

		String summary;
		String extend = null;
		// The feed wins when it is newer than the rich status or when no valid status exists.
		// Otherwise the status, or the empty status, is shown.
		if (hasFeed && (dataInfo.feedTime > dataInfo.richTime || !validStatus)) {
			summary = dataInfo.feedContent;
			buddy.statusView.setCompoundDrawables(null, null);
			buddy.feedView.setVisibility(View.VISIBLE);
			buddy.photoView.setVisibility(dataInfo.feedHasPhoto ? View.VISIBLE : View.GONE);
		} else {
			buddy.statusView.setCompoundDrawables(null, null);
			if (hasAction) {
				status.enableSummaryCached = friendsManager.isSummaryEnabled(uin);
				// The action icon is scaled to iconSize in height and keeps its aspect ratio. For
				// example, if iconSize is 36 px, a 60×40 bitmap gives a ratio of 1.5 and a bounds
				// width of 54.
				Bitmap bitmap = statusManager.loadActionBitmap(status.actionId, 200);
				BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
				int size = iconSize;
				float ratio = 1f * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
				int width = Math.round(size * ratio);
				drawable.setBounds(0, 0, width, size);
				buddy.statusView.setCompoundDrawables(drawable, null);
			} else if (!validStatus) {
				// Swapping in the empty status keeps the getActionAndData and getPlainText calls
				// below from running on a null value.
				status = RichStatus.getEmptyStatus();
				buddy.statusView.setCompoundDrawables(null, null);
			}
			extend = status.getActionAndData();
			summary = status.getPlainText();
			buddy.feedView.setVisibility(View.GONE);
			buddy.photoView.setVisibility(View.GONE);
		}

		buddy.statusView.setText(summary);
		buddy.statusView.setExtendText(extend, 1);
		// The returned text is used by buildView for the spoken description.
		return summary;
	}

	@Override
	public void notifyDataSetChanged() {
		// Buckets and offsets are rebuilt before the base class refreshes, so positions match the
		// new friend list.
		rebuildSections();
		super.notifyDataSetChanged();
	}

	/**
	 * Refreshes views without re-sorting or rebuilding buckets. It suits changes that leave the
	 * set and order of friends unchanged.
	 */
	public void notifyDataChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Returns the flat position of the first row in the bucket for mchar, or -1 when no friend
	 * falls under that character.
	 */
	public int getSectionPosition(char mchar) {
		int sectionIndex = -1;
		for (int i = 0; i < sectionKeys.length; ++i) {
			if (mchar == sectionKeys[i]) {
				sectionIndex = i;
				break;
			}
		}
		return sectionIndex >= 0 ? sectionOffsets[sectionIndex] : -1;
	}

	@Override
	protected Object getFaceInfo(int position) {
		// Gives the base preload class the uin of the friend at this position.
		FacePreloadBaseAdapter$FaceInfo faceInfo = new FacePreloadBaseAdapter$FaceInfo(this);
		Friends buddy = (Friends) getItem(position);
		faceInfo.uin = buddy.uin;
		return faceInfo;
	}

	private void rebuildSections() {
		ArrayList contactsList = new ArrayList();
		sections.clear();
		List<Friends> friends = ((FriendsManager) app.getManager(50)).getFriendListWithoutSpecial();
		try {
			// 过滤掉特殊好友
			Iterator<Friends> friendIter = friends.iterator();
			while (friendIter.hasNext()) {
				// Friends whose cSpecialFlag is 1 are taken out of the list.
				if (friendIter.next().cSpecialFlag == 1) {
					friendIter.remove();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (friends != null && friends.size() > 0) {
			contactsList.addAll(friends);
		}
		Collections.sort(contactsList, comparator);
		Iterator iter = contactsList.iterator();
		while (iter.hasNext()) {
			Friends buddy = (Friends) iter.next();
			char indexChar = 0;
			// The display name is trimmed and then spelled. An empty result or a first character
			// that is not a letter goes to '#', and letters are upper-cased so lower and upper
			// case share a bucket.
			String IndexName = ChnToSpell.convertToSpell(ContactUtils.getFriendDisplayName(buddy).trim(), 2);
			if (IndexName.length() > 0) {
				indexChar = IndexName.charAt(0);
			} else {
				indexChar = indexLetters.charAt(indexLetters.length() - 1);
			}

			if (!StringUtil.isLetter(indexChar)) {
				indexChar = indexLetters.charAt(indexLetters.length() - 1);
			} else {
				indexChar = Character.toUpperCase(indexChar);
			}

			// Because sections is a LinkedHashMap, a new bucket takes its place the first time its
			// key appears in the sorted order.
			if (sections.get(indexChar) == null) {
				sections.put(indexChar, new ArrayList());
			}
			List section = (List) sections.get(indexChar);
			section.add(buddy);
		}

		Set sectionKeySet = sections.keySet();
		sectionOffsets = new int[sectionKeySet.size() + 1];
		sectionKeys = new char[sectionKeySet.size()];
		Iterator keysIterator = sections.keySet().iterator();
		sectionOffsets[0] = 0;

		// Each offset is the previous one plus the size of the next bucket, with keys read in the
		// same order that is copied into sectionKeys below.
		for (int i = 1; i < sectionOffsets.length; ++i) {
			sectionOffsets[i] = sectionOffsets[i] + sectionOffsets[i - 1]
					+ ((List) sections.get(keysIterator.next())).size();
		}

		keysIterator = sections.keySet().iterator();
		int index = 0;
		while (keysIterator.hasNext()) {
			sectionKeys[index++] = ((Character) keysIterator.next()).charValue();
		}
	}
}
