/*
 * Feeds a ListView with the user's discussions: it loads them from the friend manager and sorts
 * them. When any are collected, it puts a collected section with its own header row ahead of the
 * full list. refreshData builds displayItems, in which Integer markers stand for header rows and
 * DiscussionInfo objects for discussion rows. getCount, getItem and getView all read that list,
 * and notifyDataSetChanged rebuilds it before redrawing. Avatars come from a FaceDecoder: getView
 * shows a cached face or the default, and decode requests go out only while the list is idle.
 * Finished decodes and scroll stops repaint visible rows by matching each row holder's key against
 * a uin.
 */
package com.tencent.mobileqq.adapter;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.contact.troop.DiscussionView;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.DiscussionItemClickListener;
import unnamed.DiscussionOrderComparator;
import unnamed.DiscussionViewHolder2;

/**
 * 讨论组列表adapter
 */
public class DiscussionListAdapter2 extends BaseAdapter implements FaceDecoder.DecodeTaskCompletionListener, AbsListView.OnScrollListener {

	/**
	 * Header rows are type 0 and discussion rows type 1, so the list recycles each kind of view
	 * only into rows of the same layout.
	 */
	private static final int TYPE_DEVIDER = 0;
	private static final int TYPE_CONTENT = 1;
	private static final int TYPE_COUNT = 2;

	/**
	 * All discussions as last loaded, reordered in place by refreshData and returned as is by
	 * getDiscussionList.
	 */
	private List discussionList = new ArrayList();
	private List collectedDiscussions = new ArrayList();
	/**
	 * Rows in display order. When collectedDiscussions is not empty, it holds a marker 0, the
	 * collected discussions, a second marker 0, then every discussion; otherwise it holds every
	 * discussion only. With 2 collected out of 5, it holds 9 items and positions 0 and 3 are
	 * header rows.
	 */
	private ArrayList displayItems = new ArrayList();
	private Context context;
	private LayoutInflater inflater;
	private FaceDecoder faceDecoder;

	/**
	 * Last state from onScrollStateChanged; 0 is the only state in which getView requests decodes
	 * and decode callbacks repaint rows.
	 */
	private int scrollState = 0;

    QQAppInterface qqAppInterface;
	private ListView listView;
    public DiscussionView discussionView;

    /**
     * One listener shared by every discussion row; it is attached when a row view is first
     * inflated and stays with the view as it is recycled.
     */
    private View.OnClickListener itemClickListener = new DiscussionItemClickListener(this);

	public DiscussionListAdapter2(Context context, DiscussionView discussionView, ListView listView, QQAppInterface qqAppInterface, boolean needFirstRefrehsh) {
		this.context = context;
        this.qqAppInterface = qqAppInterface;
		inflater = LayoutInflater.from(context);

		// refreshData uses only the context and qqAppInterface set above, so it can run before the
		// decoder and list exist. With the flag off, the adapter stays empty until
		// notifyDataSetChanged.
		if (needFirstRefrehsh) {
			refreshData();
		}

		faceDecoder = new FaceDecoder(context, qqAppInterface);
		faceDecoder.setDecodeTaskCompletionListener(this);

		this.listView = listView;
        this.discussionView = discussionView;
		// The adapter takes the list's scroll listener so it can pause and resume decoding as
		// scrolling starts and stops.
		this.listView.setOnScrollListener(this);
	}

	public List getDiscussionList() {
		return discussionList;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Header rows are exactly the Integer markers that refreshData puts into displayItems.
		Object object = getItem(position);
		if (object instanceof Integer) {
			return TYPE_DEVIDER;
		} else {
            return TYPE_CONTENT;
        }
	}

	@Override
	public int getCount() {
		return displayItems.size();
	}

	@Override
	public Object getItem(int position) {
		return displayItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		Object object = getItem(position);
        // A discussion's id is its uin parsed as a long, so the uin must be a decimal number in
        // long range or NumberFormatException is thrown; header rows use their position.
        if(object instanceof DiscussionInfo){
            return Long.parseLong(((DiscussionInfo) object).uin);
        }else {
            return position;
        }
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int viewType = getItemViewType(position);
		if (viewType == TYPE_DEVIDER) {
            DiscussionViewHolder2 holder;
			if (convertView == null) {
				holder = new DiscussionViewHolder2(null);
				convertView = inflater.inflate(R.layout.discussion_list_devider_item, parent, false);
				holder.title = (TextView) convertView.findViewById(R.id.discussion_section_title);
				convertView.setTag(holder);
			} else {
                holder = (DiscussionViewHolder2) convertView.getTag();
			}
			// An empty key keeps header rows out of both branches of updateVisibleAvatars.
			holder.key = "";
			// The first marker is always at position 0 and gets the collected-section title; the
			// second, at the collected count plus one, gets the all-discussions title.
			if (position == 0) {
				holder.title.setText("常用讨论组");
			} else {
				holder.title.setText("全部讨论组");
			}
		} else {
            DiscussionViewHolder2 holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.discussion_list_item, parent, false);
				holder = new DiscussionViewHolder2(null);
                holder.icon = (ImageView) convertView.findViewById(R.id.discussion_item_icon);
				holder.title = (TextView) convertView.findViewById(R.id.contact_forward_name);
				holder.subtitle = (TextView) convertView.findViewById(R.id.discussion_item_count);
                holder.icon.setImageBitmap(null);
                holder.icon.setClickable(false);
                holder.subtitle.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
				convertView.setOnClickListener(itemClickListener);
			} else {
                holder = (DiscussionViewHolder2) convertView.getTag();
			}
			final DiscussionInfo dd = (DiscussionInfo) getItem(position);
			final String discussionUin = dd.uin;
			final String discussionName = ContactUtils.getDiscussionName(context, dd);
			holder.title.setText(discussionName);

			// The subtitle shows, in parentheses, whatever getFriendLevel returns for the
			// discussion's uin, for example "(5)".
			FriendManager friendMgr = (FriendManager) qqAppInterface.getManager(6);
			int friendLevel = friendMgr.getFriendLevel(discussionUin);
			holder.subtitle.setText(String.format("(%d)", Integer.valueOf(friendLevel)));

			// A cache miss shows the default discussion face for now; the decode requested below
			// repaints the row through onDecodeTaskCompleted if it finishes while the list is
			// idle.
			Bitmap d = faceDecoder.getBitmapFromCache(101, discussionUin);
			if (d == null) {
				holder.icon.setBackgroundDrawable(ImageUtil.getDefaultDiscusionFaceDrawable());
			} else {
				holder.icon.setBackgroundDrawable(new BitmapDrawable(listView.getResources(), d));
			}

			// No decode is requested mid-scroll; the full pass in onScrollStateChanged covers rows
			// still visible when scrolling stops.
			if (scrollState == 0) {
				faceDecoder.requestDecodeFace(discussionUin, 101, false);
			}
			// The key lets updateVisibleAvatars match this row to a decoded uin after the view has
			// been recycled.
			holder.key = discussionUin;
			holder.discussion = dd;
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Every notification reloads and re-sorts from the friend manager first, so the shown rows
		// always follow the manager's current list.
		refreshData();
		super.notifyDataSetChanged();
	}

	/**
	 * 重新加载讨论组并排序，常用讨论组放在最前面
	 */
	private void refreshData() {
		FriendManager friendMgr = (FriendManager) qqAppInterface.getManager(6);
		// Without a manager the previous list is kept and re-sorted; a null result becomes an
		// empty list.
		if (friendMgr != null) {
			discussionList = friendMgr.getFriendUinsOf("-1004");
		}
		if (discussionList == null) {
			discussionList = new ArrayList();
		}

		// The pinyin database is initialised before MakeSpellCode is used below.
		ChnToSpell.initChnToSpellDB(context);

		HashMap<String, Long> sortMap = new HashMap<String, Long>();

		String expString = context.getResources().getString(R.string.discussion_default_name_pattern);
		String iString = context.getResources().getString(com.tencent.mobileqq.R.string.discussion_default_name_part);

		// Each discussion gets a numeric sort key, passed to DiscussionOrderComparator by uin. Bit
		// 0x10000 marks a name matching the default-name pattern or containing the default-name
		// part. The low 16 bits hold the first pinyin character if it is a letter, 0xFFFE for a
		// digit, or 0xFFFF otherwise or when there is no pinyin. Example: a custom name spelled
		// from B gets 0x42 (66); a default name starting with a digit gets 0x1FFFE.
		for (Iterator iterator = discussionList.iterator(); iterator.hasNext();) {
			DiscussionInfo object = (DiscussionInfo) iterator.next();
			final DiscussionInfo dd = object;
			String discussionName = ContactUtils.getDiscussionName(context, dd);
			String pinyin = ChnToSpell.MakeSpellCode(discussionName, 1);
			long ordernum = 0L;

			if (discussionName.matches(expString) || discussionName.contains(iString)) {
				ordernum |= 0x10000L;
			}

			if (pinyin == null || pinyin.length() == 0) {
				ordernum |= 0xFFFFL;
			} else {
				char first = pinyin.charAt(0);
				if (Character.isLetter(first)) {
					ordernum |= first;
				} else if (Character.isDigit(first)) {
					ordernum |= 0xFFFEL;
				} else {
					ordernum |= 0xFFFFL;
				}
			}

			sortMap.put(dd.uin, Long.valueOf(ordernum));
		}

		Collections.sort(discussionList, new DiscussionOrderComparator(this, sortMap));

		// Filled from the already sorted list, so the collected section keeps the same order as
		// the full list.
		collectedDiscussions.clear();
		for (Iterator iterator = discussionList.iterator(); iterator.hasNext();) {
			DiscussionInfo object = (DiscussionInfo) iterator.next();
			if (object.hasCollect) {
				collectedDiscussions.add(object);
			}
		}

		displayItems.clear();
		// Header markers are added only when something is collected; with none, the list has no
		// header rows.
		if (collectedDiscussions != null && collectedDiscussions.size() > 0) {
			displayItems.add(Integer.valueOf(0));
			displayItems.addAll(collectedDiscussions);
			displayItems.add(Integer.valueOf(0));
		}
		// Collected discussions stay in the full list as well, so each shows twice.
		displayItems.addAll(discussionList);
	}

	@Override
	public void onDecodeTaskCompleted(int type, int faceSize, String uin, Bitmap bitmap) {
		// Results arriving during a scroll are dropped here; the full pass when scrolling stops
		// reads the decoder cache again.
		if (bitmap != null && scrollState == 0) {
			updateVisibleAvatars(uin, bitmap);
		}
	}

	/**
	 * 更新界面上可见的联系人列表里的头像
	 */
	private void updateVisibleAvatars(String changedUin, Bitmap bitmap) {
		// Walks only the child views now attached to the list, skipping any whose tag is not a
		// DiscussionViewHolder2.
		final int n = listView.getChildCount();
        // In the single-uin case b stays the decoded bitmap passed in; the full pass overwrites it
        // row by row with the cache lookup.
        Bitmap b = bitmap;
		for (int i = 0; i < n; i++) {
			View view = listView.getChildAt(i);
            Object tag = view.getTag();
            if(tag == null || !(tag instanceof DiscussionViewHolder2)){
                continue;
            }
            DiscussionViewHolder2 holder = (DiscussionViewHolder2) tag;

			// A null uin means a full pass over every visible row; otherwise every row with that
			// key is updated, since a collected discussion shows twice.
			if (changedUin == null && !TextUtils.isEmpty(holder.key)) {
                b = faceDecoder.getBitmapFromCache(101, holder.key);
                if (b != null) {
                    holder.icon.setBackgroundDrawable(new BitmapDrawable(context.getResources(), b));
                } else {
                    // A row still missing its face asks for a decode, which onDecodeTaskCompleted
                    // later paints.
                    faceDecoder.requestDecodeFace(holder.key, 101, true);
                }
            } else if (TextUtils.equals(changedUin, holder.key)) {
                holder.icon.setBackgroundDrawable(new BitmapDrawable(context.getResources(), b));
            }
        }
    }

	/**
	 * 销毁faceDecoder
	 */
	public void destroyFaceDecoder(){
		// getView and the scroll callbacks call faceDecoder, so call this only once the list is no
		// longer shown or scrolled.
		faceDecoder.destroy();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// On reaching idle, visible rows are repainted from the cache or queued for decode, and
		// then the decoder resumes. Any other state pauses decoding and drops queued requests.
		if (scrollState == 0) {
			updateVisibleAvatars(null, null);
			faceDecoder.resume();
		} else {
			faceDecoder.pause();
			faceDecoder.cancelPendingRequests();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
