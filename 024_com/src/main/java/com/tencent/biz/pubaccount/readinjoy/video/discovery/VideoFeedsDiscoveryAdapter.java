/*
 * A list adapter for a vertical discovery feed in which each row shows one topic: a title built
 * from a string resource, an avatar loaded from a URL with a fallback drawable, a description, and
 * a nested horizontal RecyclerView of video cards. getView inflates a row or reuses one, keeping
 * its views in a holder set as the row's tag. bindItem then fills the row, restores its horizontal
 * scroll and reports the topic's exposure once. All nested RecyclerViews share one recycled-view
 * pool, one scroll listener and one set of seen topic keys. Row clicks, card clicks and horizontal
 * drags come back through this adapter to the two registered listeners.
 */
package com.tencent.biz.pubaccount.readinjoy.video.discovery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.view.KanDianUrlRoundCornerImageView;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.DiscoveryScrollListener;

public class VideoFeedsDiscoveryAdapter extends BaseAdapter implements View.OnClickListener, HorizontalRefreshLayout$OnDraggingListener, VideoFeedsDiscoveryTopicVideoCardAdapter$OnTopicVideoCardClickListener {

	private final static String TAG = VideoFeedsDiscoveryAdapter.class.getSimpleName();

	// 点击话题回调
	private VideoFeedsDiscoveryAdapter$OnTopicClickListener topicClickListener;

	/**
	 * Never null after construction. A non-null list passed to the constructor is kept by
	 * reference, so addItems also grows the caller's list.
	 */
	private List<DiscoveryInfo> items;

	/**
	 * Computed once as 0.67 of the screen width and applied only to the title view. For example, a
	 * 1080 px screen gives 723.6, which truncates to 723.
	 */
	private int itemWidth;
	private int feedType;

	/**
	 * Topic ids whose exposure has already been reported, so rebinding a row while scrolling does
	 * not report it again.
	 */
	private Set<Long> reportedIds;
	/**
	 * The same set is passed to every card adapter created in bindItem, and clearState empties it.
	 */
	private Set<String> seenTopicKeys;
	/**
	 * One pool for every nested RecyclerView, so card views can move between rows; view type 0
	 * keeps at most 20 spare views.
	 */
	private RecyclerView.RecycledViewPool recycledViewPool;
	private VideoFeedsDiscoveryListView listView;
	private boolean autoPlayEnabled;

	private DiscoveryScrollListener scrollListener;

	private VideoFeedsDiscoveryAdapter$OnEndDraggingListener endDraggingListener;


	// 供滚动监听读取适配器状态
	public static int getFeedType(VideoFeedsDiscoveryAdapter adapter) {
		return adapter.feedType;
	}

	public static List getItems(VideoFeedsDiscoveryAdapter adapter) {
		return adapter.items;
	}

	public static boolean isAutoPlayEnabled(VideoFeedsDiscoveryAdapter adapter) {
		return adapter.autoPlayEnabled;
	}


	public void setOnTopicClickListener(VideoFeedsDiscoveryAdapter$OnTopicClickListener l) {
		this.topicClickListener = l;
	}

	public void setOnEndDraggingListener(VideoFeedsDiscoveryAdapter$OnEndDraggingListener l) {
		this.endDraggingListener = l;
	}


	public VideoFeedsDiscoveryAdapter(VideoFeedsDiscoveryListView listView, List<DiscoveryInfo> discoveryInfos, boolean autoPlayEnabled, int feedType) {
		super();

		// A null list is replaced with an empty one, so getCount and the bounds checks never see
		// null.
		this.items = (discoveryInfos == null) ? new ArrayList<DiscoveryInfo>() : discoveryInfos;
		this.recycledViewPool = new RecyclerView.RecycledViewPool();
		this.recycledViewPool.setMaxRecycledViews(0, 20);

		double ratio = 0.67;
		// 按屏幕宽度的比例计算item宽度
		int screenWidth = (int) (DeviceInfoUtil.getScreenWidth() * ratio);

		this.itemWidth = screenWidth;

		this.reportedIds = new HashSet<Long>();
		this.seenTopicKeys = new HashSet<String>();
		this.autoPlayEnabled = autoPlayEnabled;
		// One listener is built with this adapter and added to every nested RecyclerView in
		// initViews.
		this.scrollListener = new DiscoveryScrollListener(this, null);
		this.listView = listView;
		this.feedType = feedType;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		VideoFeedsDiscoveryAdapter$ContentViewHolder holder;
		// A new row is inflated, its views are looked up, the title width is applied and the
		// holder is stored as the tag. A reused row only gets its holder back.
		if (null == convertView) {
			v = LayoutInflater.from(parent.getContext()).inflate(2130904353, parent, false);
			holder = new VideoFeedsDiscoveryAdapter$ContentViewHolder();
			initViews(holder, v);
			applyItemWidth(holder);
			v.setTag(holder);
		} else {
			holder = (VideoFeedsDiscoveryAdapter$ContentViewHolder) v.getTag();
		}
		// Set on every bind because a reused row changes position; onClick, onDragging and
		// findViewByPosition all read it.
		holder.position = position;
		DiscoveryInfo info = getDiscoveryInfo(position);
		// info is null only for an out-of-range position, and then the row keeps whatever it
		// showed before.
		if (info != null) {
			bindItem(holder, info, position);
		}
		return v;
	}


	@Override
	public int getCount() {
		return items.size();
	}


	@Override
	public Object getItem(int position) {
		// An out-of-range position returns null instead of throwing, which getDiscoveryInfo and
		// getView rely on.
		return (items != null && position >= 0 && position < items.size()) ? items.get(position) : null;
	}


	public DiscoveryInfo getDiscoveryInfo(int position) {
		Object obj = getItem(position);
		if (obj != null && obj instanceof DiscoveryInfo) {
			return (DiscoveryInfo) obj;
		}
		return null;
	}


	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when items move.
		return position;
	}


	/**
	 * Only rows currently attached to the list are searched, matched by the position last bound
	 * into their holder; a row scrolled off screen gives null.
	 */
	public View findViewByPosition(int position) {
		final int count = listView.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = listView.getChildAt(i);
			if (view == null || !(view.getTag() instanceof VideoFeedsDiscoveryAdapter$ContentViewHolder)) {
				continue;
			}
			VideoFeedsDiscoveryAdapter$ContentViewHolder holder = (VideoFeedsDiscoveryAdapter$ContentViewHolder) view.getTag();
			if (holder.position == position) {
				return view;
			}
		}

		return null;
	}


	public void applyItemWidth(VideoFeedsDiscoveryAdapter$ContentViewHolder holder) {
		if (holder == null || holder.titleView == null) {
			return;
		}

		ViewGroup.LayoutParams params = holder.titleView.getLayoutParams();
		params.width = this.itemWidth;
		holder.titleView.setLayoutParams(params);
	}


	private void bindItem(VideoFeedsDiscoveryAdapter$ContentViewHolder holder, DiscoveryInfo info, int position) {
		if ((holder == null) || (info == null)) {
			return;
		}

		// 设置标题
		final String title = formatString(holder.titleView.getContext(), 2131494079, info.topicName);
		setTextOrHide(holder.titleView, title);

		// 设置图片url
		try {

			// This drawable is the loading image, the failure image and the image shown when the
			// URL is empty.
			Drawable drawable = holder.coverImage.getResources().getDrawable(2130841593);
			if (!TextUtils.isEmpty(info.avatarUrl)) {
				ViewGroup.LayoutParams layoutParams = holder.coverImage.getLayoutParams();
				URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
				// The image is requested at the cover view's layout size taken from its layout
				// params.
				options.mRequestWidth = layoutParams.width;
				options.mRequestHeight = layoutParams.height;
				options.mLoadingDrawable = drawable;
				options.mFailedDrawable = drawable;

				URLDrawable urlDrawable = URLDrawable.getDrawable(info.avatarUrl, options);
				holder.coverImage.setImageDrawable(urlDrawable);
			} else {
				holder.coverImage.setImageDrawable(drawable);
				if (QLog.isColorLevel()) {
					QLog.d(TAG, 2, "话题头像url为空; " + info.toString());
				}
			}

		} catch (Exception e1) {
			// Any exception while building the URL drawable leaves the placeholder shown instead
			// of a broken image.
			holder.coverImage.setImageDrawable(holder.coverImage.getResources().getDrawable(2130841593));
			if ((QLog.isColorLevel())) {
				QLog.d(TAG, 2, "话题头像的url有问题, url: " + info.avatarUrl + ", " + e1.getMessage());
			}
		}


		// 描述
		holder.descView.setText(info.description);


		// 设置视频卡片列表
		RecyclerView.Adapter adapter = holder.recyclerView.getAdapter();
		// On a row's first bind, a horizontal layout manager and a card adapter are created. Later
		// binds reuse that adapter and only swap its cards and channel id.
		if (adapter == null) {
			LinearLayoutManager layoutManager = new LinearLayoutManager(holder.recyclerView.getContext());
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			holder.recyclerView.setLayoutManager(layoutManager);

			VideoFeedsDiscoveryTopicVideoCardAdapter topicVideoCardAdapter = new VideoFeedsDiscoveryTopicVideoCardAdapter(info.videoCards, this.autoPlayEnabled, this.seenTopicKeys, this.feedType);
			topicVideoCardAdapter.setChannelId(position);
			// 外层adapter负责处理回调
			topicVideoCardAdapter.setClickListener(this);
			holder.recyclerView.setAdapter(topicVideoCardAdapter);
		} else if (adapter instanceof VideoFeedsDiscoveryTopicVideoCardAdapter) {
			final VideoFeedsDiscoveryTopicVideoCardAdapter topicVideoCardAdapter = (VideoFeedsDiscoveryTopicVideoCardAdapter) adapter;
			topicVideoCardAdapter.setChannelId(position);
			topicVideoCardAdapter.setCards(info.videoCards);
		}

		// The scroll is restored after the cards are set, so the saved position refers to this
		// item's card list.
		this.scrollToSavedPosition(holder, info);
		this.reportExposure(info);
	}


	private void setTextOrHide(TextView tv, String text) {
		if (tv == null) {
			return;
		}

		boolean visible = !TextUtils.isEmpty(text);
		if (visible) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(text);
		} else {
			tv.setVisibility(View.GONE);
		}
	}

	// 格式化字符串
	private String formatString(Context context, int resId, Object... args) {
		// A null context yields null, which callers treat as empty text.
		return (context == null) ? null : String.format(context.getResources().getString(resId), args);
	}

    /*
     * 根据 {@link DiscoveryInfo.savedIndex} 来实现滚动
     */
	private void scrollToSavedPosition(VideoFeedsDiscoveryAdapter$ContentViewHolder holder, DiscoveryInfo info) {
		// savedIndex must hold exactly two values: the card position, then the pixel offset.
		if (holder == null || holder.recyclerView == null || info == null || info.savedIndex == null || info.savedIndex.length != 2) {
			return;
		}

		final int pos = info.savedIndex[0];//  相当于 position
		final int offset = info.savedIndex[1]; // 偏移量

		// Only a position of at least 1 with a non-negative offset is restored. Anything else,
		// such as {0, 40}, scrolls back to the start, so a reused row never keeps the previous
		// item's scroll.
		if (holder.recyclerView.getLayoutManager() != null
				&& holder.recyclerView.getLayoutManager() instanceof LinearLayoutManager
				&& pos >= 1 && offset >= 0) {
			((LinearLayoutManager) holder.recyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, offset);
		} else {
			holder.recyclerView.scrollToPosition(0);
		}
	}


	private void initViews(VideoFeedsDiscoveryAdapter$ContentViewHolder holder, View root) {
		if (holder == null || root == null) {
			return;
		}

		// The holder is set as the container's tag so onClick can find the row's position.
		holder.container = (RelativeLayout) root.findViewById(R.id.fs7);
		holder.container.setOnClickListener(this);
		holder.container.setTag(holder);

		holder.coverImage = (KanDianUrlRoundCornerImageView) root.findViewById(R.id.fs8);
		holder.titleView = (TextView) root.findViewById(R.id.fs9);
		holder.recyclerView = (RecyclerView) root.findViewById(R.id.fsc);
		holder.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		holder.recyclerView.setRecycledViewPool(recycledViewPool);
		holder.recyclerView.addOnScrollListener(this.scrollListener);
		// The tag lets code that holds only the RecyclerView reach the row's holder.
		holder.recyclerView.setTag(holder);

		HorizontalRefreshLayout refreshLayout = (HorizontalRefreshLayout) root.findViewById(R.id.fsb);
		// onDragging reads this tag to find which item is being dragged.
		refreshLayout.setTag(holder);
		refreshLayout.setRefreshHeader(new HorizontalRefreshLayout$TextRefreshHeader());
		refreshLayout.setOnDraggingListener(this);

		holder.descView = (TextView) root.findViewById(R.id.fsa);
		Drawable arrowDrawable = holder.descView.getResources().getDrawable(2130841591);
		// setCompoundDrawables uses the drawable's bounds as given, so the arrow is sized here to
		// 18 dp square.
		arrowDrawable.setBounds(0, 0, AIOUtils.dp2px(18.0F, root.getResources()), AIOUtils.dp2px(18.0F, root.getResources()));
		holder.descView.setCompoundDrawables(null, null, arrowDrawable, null);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fs7:
				// Only the container's id is handled; the item is looked up with the position
				// stored in the clicked row's holder.
				if (topicClickListener != null && v.getTag() instanceof VideoFeedsDiscoveryAdapter$ContentViewHolder) {
					VideoFeedsDiscoveryAdapter$ContentViewHolder holder = (VideoFeedsDiscoveryAdapter$ContentViewHolder) v.getTag();
					topicClickListener.onTopicClick(holder.position, holder, items.get(holder.position));
				}
				break;
		}
	}


	@Override
	public void onTopicVideoCardClicked(int position, VideoFeedsDiscoveryTopicVideoCardAdapter$TopicVideoCardViewHolder holder, DiscoveryInfo$TopicVideoCard rawCard) {
		if (topicClickListener != null) {
			topicClickListener.onTopicVideoCardClick(position, holder, rawCard);
		}
	}


	@Override
	public void onDragging(float percent, View headThumpView, HorizontalRefreshLayout layout) {
		// Nothing is forwarded unless a listener is set and the layout carries a row holder.
		if (endDraggingListener == null
				|| layout == null
				|| layout.getTag() == null
				|| !(layout.getTag() instanceof VideoFeedsDiscoveryAdapter$ContentViewHolder)) {
			return;
		}

		VideoFeedsDiscoveryAdapter$ContentViewHolder holder = (VideoFeedsDiscoveryAdapter$ContentViewHolder) layout.getTag();
		// The bounds check keeps a stale holder position from throwing after the list changes.
		if (items != null && holder.position >= 0 && holder.position < items.size() && items.get(holder.position) != null) {
			this.endDraggingListener.onEndDragging(percent, headThumpView, items.get(holder.position));
		}
	}


	/**
	 * New items are appended without checking for duplicates, and the list is refreshed. A null
	 * argument is ignored.
	 */
	public void addItems(List<DiscoveryInfo> moreItems) {
		if (moreItems != null && items != null) {
			this.items.addAll(moreItems);
			this.notifyDataSetChanged();
		}
	}


	/// 上报 ///

	private void reportExposure(DiscoveryInfo item) {
		if (item == null) return;

		// The check comes before add, so each topic id is reported at most once until clearState
		// runs.
		if (reportedIds.contains(item.topicId)) return;
		reportedIds.add(item.topicId);
		VideoFeedsDiscoveryReporter.reportTopicExposure(this.feedType, this.autoPlayEnabled, item);
	}


	/**
	 * Resets exposure reporting and the shared seen-key set so topics can be reported again; the
	 * items themselves are kept.
	 */
	public void clearState() {
		if (this.reportedIds != null) {
			this.reportedIds.clear();
		}
		if (this.seenTopicKeys != null) {
			this.seenTopicKeys.clear();
		}
	}

}
