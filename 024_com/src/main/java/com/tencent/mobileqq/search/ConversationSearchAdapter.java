/*
 * Shows search results over recent conversations in a list, reusing the inherited recent-list row
 * for ContactsSearchableRecentUser items and a separate search row for every other
 * IContactSearchable. search cancels any running SearchTask and starts a new one over the current
 * source list, and setSourceList reruns the last query. getCount, getItem and getView all read the
 * items list. Avatars missing from the face cache are requested from the decoder and show a
 * default image until updateAvatar finds the visible row whose uin or recent user matches and sets
 * the bitmap.
 */
package com.tencent.mobileqq.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.ContactsSearchResultAdapter$ViewTag;
import com.tencent.mobileqq.adapter.RecentListAdapter;
import com.tencent.mobileqq.adapter.RecentListAdapter;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.widget.ListView;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.SearchResultComparator;
import unnamed.SearchTask;

/**
 * 搜索阶段的Adapter，用于搜索最近联系人
 * 
 */
public class ConversationSearchAdapter extends RecentListAdapter implements SearchAdapterInterface {
	/**
	 * Two view types make the list recycle recent-user rows and search rows apart, so bindView
	 * only gets a convertView it inflated itself.
	 */
	public static final int TYPE_COUNT = 2;
	public static final int TYPE_NOT_RECENTUSER = 1;
	public static final int TYPE_RECENTUSER = 0;

	@SuppressWarnings("rawtypes")
	private List sourceList;
	public boolean searching = false;

	private SearchTask searchTask = null;
	private String query;
	private View.OnClickListener itemClickListener;
	private ListView listView;
	private LayoutInflater inflater;

	/**
	 * Results as IContactSearchable objects; every row method reads this list.
	 */
	public List items;
	public ConversationSearchAdapter$SearchResultCallBack resultCallBack = null;

	/**
	 * One comparator instance shared by all adapters.
	 */
	private static Comparator sResultComparator = new SearchResultComparator();

	public ConversationSearchAdapter(Context context, QQAppInterface app, XListView listView, View.OnClickListener itemClickListener) {
		super(context, app, null, 2130903769, null, itemClickListener, null);

		this.listView = listView;
		this.itemClickListener = itemClickListener;
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
	}
	
	@Override
	public void setSourceList(List sourceList) {
		this.sourceList = sourceList;
		// A query already given is searched again so the results follow the new source.
		if (query != null) {
			search(query);
		}
	}

	@Override
	public boolean isSearching() {
		return searching;
	}

	@Override
	public void search(String query) {
		this.query = query;
		// The previous task is cancelled before a new one starts, leaving at most one task
		// referenced.
		if (searchTask != null) {
			searchTask.cancel(true);
			searchTask = null;
		}
		searchTask = new SearchTask(this, this.query, sourceList);
		searchTask.execute();
	}

	@Override
	public void setResultCallBack(ConversationSearchAdapter$SearchResultCallBack resultCallBack) {
		this.resultCallBack = resultCallBack;
	}

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions outside the list give null instead of an exception; getItemViewType then
		// treats null as a search row.
		return ((position >= 0 && position < items.size())) ? items.get(position) : null;
	}

	@Override
	public int getItemViewType(int position) {
		IContactSearchable searchItem = (IContactSearchable) getItem(position);
		return (searchItem instanceof ContactsSearchableRecentUser) ? TYPE_RECENTUSER
				: TYPE_NOT_RECENTUSER;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		IContactSearchable searchItem = (IContactSearchable) getItem(position);

		// Recent users use the inherited recent-list row, everything else bindView.
		if (getItemViewType(position) == TYPE_RECENTUSER) {
			RecentUser item = ((ContactsSearchableRecentUser) searchItem).getRecentUser();
			v = getRecentUserView(position, convertView, parent, item);
		} else {
			v = bindView(position, convertView, parent, searchItem);
		}

		// Tag key -3 stores the row position on both kinds of row.
		v.setTag(-3, Integer.valueOf(position));
		return v;
	}

	private View bindView(int position, View convertView, ViewGroup parent, IContactSearchable searchItem) {
		ContactsSearchResultAdapter$ViewTag viewTag;
		View view;

		// The row is inflated once and its child views cached in a ViewTag; a recycled row takes
		// them back from getTag().
		if (convertView == null) {
			view = inflater.inflate(2130903150, parent, false);

			viewTag = new ContactsSearchResultAdapter$ViewTag();
			viewTag.icon = (ImageView) view.findViewById(R.id.icon);
			viewTag.iconBadge = (ImageView) view.findViewById(R.id.icon_badge);
			viewTag.labelBadge = (ImageView) view.findViewById(R.id.label_badge);
			viewTag.title = (TextView) view.findViewById(R.id.title);
			viewTag.subtitle = (TextView) view.findViewById(R.id.subtitle);
			viewTag.label = (TextView) view.findViewById(R.id.label);

			view.setTag(viewTag);
		} else {
			viewTag = (ContactsSearchResultAdapter$ViewTag) convertView.getTag();
			view = convertView;
		}

		viewTag.title.setText(searchItem.getDisplayName());
		viewTag.subtitle.setText(searchItem.getSubtitle());
		viewTag.label.setText("联系人搜索结果：" + searchItem.getLabel());
		viewTag.iconBadge.setImageResource(searchItem.getIconResId());
		// Cleared on every bind so a recycled row keeps no old uin that updateAvatar could match;
		// only phone contacts set it again.
		viewTag.uin = null;

		if (searchItem instanceof ContactsSearchablePhoneContact) {
			ContactsSearchablePhoneContact phoneContactSearchItem = (ContactsSearchablePhoneContact) searchItem;
			PhoneContact pcContact = phoneContactSearchItem.contact;

			String avatarUin;
			int avatarType;

			// 1: QQ用户头像, 11: 手机通讯录头像
			if (!pcContact.uin.equals("0")) {
				avatarUin = pcContact.uin;
				avatarType = 1;
			} else {
				// With no QQ uin the cache key is nationCode followed by mobileCode, under avatar
				// type 11.
				avatarUin = pcContact.nationCode + pcContact.mobileCode;
				avatarType = 11;
			}

			// A cache hit shows the face at once; on a miss a decode is requested and a default
			// face shown until updateAvatar, matching viewTag.uin, sets the decoded bitmap.
			Bitmap bmp = faceDecoder.getBitmapFromCache(avatarType, avatarUin);
			if (bmp == null) {
				faceDecoder.requestDecodeFace(avatarUin, avatarType, false);
				bmp = ImageUtil.getDefaultFaceBitmap();
			}

			viewTag.uin = avatarUin;
			viewTag.icon.setImageBitmap(bmp);
		} else {
			viewTag.icon.setImageDrawable(searchItem.getAvatar());
		}

		Drawable badge = searchItem.getBadge();
		// The badge view is hidden, not just emptied, when there is no badge, and made visible
		// again on a later bind.
		if (badge == null) {
			viewTag.labelBadge.setVisibility(View.GONE);
		} else {
			viewTag.labelBadge.setVisibility(View.VISIBLE);
			viewTag.labelBadge.setImageDrawable(badge);
		}
		// The click listener is set on the whole row.
		view.setOnClickListener(itemClickListener);

		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Sorts the given list in place; it need not be items.
	 */
	public void sortResults(List sourceList) {
		Collections.sort(sourceList, sResultComparator);
	}
	
	/**
	 * 在此处更新Adapter的头像视图
	 */
	@Override
	public void updateAvatar(int newtype, int type,	String uin, Bitmap bitmap) {
		// Nothing to do without a list, a bitmap or a uin.
		if (listView == null || bitmap == null || TextUtils.isEmpty(uin)) {
			return;
		}

		// Only the list's current child views are scanned.
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View convertView = listView.getChildAt(i);

			// 最近联系人type
			RecentListAdapter.RecentListHolder localRecentUserViewHolder = (RecentListAdapter.RecentListHolder) convertView.getTag(-1);
			// Recent-list rows carry their holder under tag -1 and their RecentUser under tag -2;
			// rows built by bindView set neither.
			if (localRecentUserViewHolder != null) {
				RecentUser localRecentUser = (RecentUser) convertView.getTag(-2);
				if (localRecentUser != null) {
					// Avatar type 4 applies only to recent users of type 1, 11 only to 1006 and
					// 101 only to 3000; any other avatar type skips this filter and compares by
					// uin alone.
					switch (type) {
					case 4:
						if (localRecentUser.type != 1) {
							continue;
						}
						break;

					case 11:
						if (localRecentUser.type != 1006) {
							continue;
						}
						break;

					case 101:
						if (localRecentUser.type != 3000) {
							continue;
						}
						break;

					default:
						break;
					}

					// This branch does not return, so every matching recent-user row is updated.
					if (localRecentUser.uin.equals(uin)) {
						BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);
						localRecentUserViewHolder.avatarView.setBackgroundDrawable(d);
					}
				}
			} else {
				// Search rows: only the first one whose stored uin matches gets the bitmap, then
				// the scan stops.
				Object o = listView.getChildAt(i).getTag();
				if ((o == null) || !(o instanceof ContactsSearchResultAdapter$ViewTag)) {
					continue;
				}
				ContactsSearchResultAdapter$ViewTag viewTag = (ContactsSearchResultAdapter$ViewTag) o;
				if (uin.equals(viewTag.uin)) {
					viewTag.icon.setImageBitmap(bitmap);
					return;
				}
			}
		}
	}

	@Override
	public void refreshData() {
		super.refreshData();
	}
}
