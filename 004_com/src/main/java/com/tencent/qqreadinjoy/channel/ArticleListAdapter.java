/*
 * Backs a list of article ids for one channel and turns each id into a row by asking
 * ReadInJoyLogicEngine for its ArticleInfo on every getItemViewType and getView call. A row uses a
 * plain, small-picture or big-picture article layout, or an operations-style subscribe strip
 * backed by a nested SubscribeViewAdapter. updateSubscribeScroll saves the strip's horizontal
 * position in subscribeHeaderOffset, and the next bind scrolls back to it. A click on the shield
 * icon opens a dislike dialog; its success callback removes the article locally and in the engine,
 * sends a dislike request and tells the shield listener whether the list is now empty. Ids of
 * bound article rows and subscribe strips go into sets that drive exposure reporting.
 */
package com.tencent.qqreadinjoy.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLImageView;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ApiCompatibilityUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseAdapter;
import com.tencent.qqreadinjoy.common.ReadInJoyDisplayUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyTimeUtils;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.kandian.TopicView;
import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.qqreadinjoy.struct.Subscribe;
import com.tencent.qqreadinjoy.struct.TopicInfo;
import com.tencent.qqreadinjoy.subscribe.SubscribeView;
import com.tencent.qqreadinjoy.subscribe.SubscribeViewAdapter;
import com.tencent.qqreadinjoy.subscribe.SubscribeViewAdapter$OnRecyclerViewItemClickListener;
import com.tencent.qqreadinjoy.subscribe.SubscribeWrapperObject;
import com.tencent.qqreadinjoy.support.v7.widget.LinearLayoutManager;
import com.tencent.qqreadinjoy.widget.ReadInJoyArticleShieldDialog;
import com.tencent.qqreadinjoy.widget.ReadInJoyArticleShieldDialog$OnReadInJoyArticleShieldListener;
import com.tencent.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ArticleListAdapter extends ReadInJoyBaseAdapter 
                                implements View.OnClickListener, 
                                ReadInJoyArticleShieldDialog$OnReadInJoyArticleShieldListener {
	
	/**
	 * Ordered ids, one per adapter position; shielding looks them up by ArticleInfo.mRecommendSeq,
	 * and they are the keys into the engine's per-channel ArticleInfo store.
	 */
	private List<Long> articles = new ArrayList<Long>();
	private ReadInJoyArticleShieldDialog mShieldDialog;
	/**
	 * Article whose shield icon was clicked last. onShieldClick and onShieldSuccess read it, so
	 * they depend on onShieldIconClick having run first.
	 */
	private ArticleInfo mCurrentArticle;
    private LayoutInflater inflater2;
	private ArticleListAdapter$OnArticleShieldListener mShieldListener;
	private int channelId = -1;
	/**
	 * Position the subscribe strip scrolls to on its next bind; 0 starts it at the first item.
	 */
	private int subscribeHeaderOffset = 0;
	private SubscribeViewAdapter$OnRecyclerViewItemClickListener mItemClickListener;
	/**
	 * Ids of article rows bound by getView. Because it is a set, a row that is rebound while
	 * scrolling is counted only once for reportExposedArticles.
	 */
	private HashSet<Long> readArticleIds = new HashSet<Long>();
	private HashSet<Long> subscribeShownSet = new HashSet<Long>(); // 运营样式展用来实现item的展示和去重	
	private SubscribeViewAdapter mSubscribeAdapter = null;
	/**
	 * Weak, so the adapter does not keep the last bound strip view alive after the list drops it;
	 * updateSubscribeScroll reads it.
	 */
	private WeakReference<SubscribeView> subscribeViewRef = null;
	private Context context;
    
    private static final int TYPE_NO_PIC = 0;
    private static final int TYPE_SMALL_PIC = 1;
    private static final int TYPE_BIG_PIC = 2;
    private static final int TYPE_TOPIC = 3;
    private static final int TYPE_SUBSCRIBE = 4;
    /**
     * One more than TYPE_SUBSCRIBE; getItemViewType must return values below
     * getViewTypeCount, so the count covers every type that is returned.
     */
    private static final int VIEW_TYPE_COUNT = 5;
    
    /**
     * With a null context both inflater2 and context stay null, but getView and the bind methods
     * use them.
     */
    public ArticleListAdapter(Context context, LayoutInflater inflater, int channelId) {
        super(inflater);
        if (context != null) {
            this.inflater2 = inflater;
            this.context = context;
        }
        this.channelId = channelId;
    }
    
    public int getChannelId() {
    	return channelId;
    }
    
	/**
	 * Does nothing if no strip has been bound or its view has been collected; the value stored
	 * here is what bindSubscribeView scrolls to.
	 */
	public void updateSubscribeScroll(boolean needRestore) {
		if (subscribeViewRef != null && subscribeViewRef.get() != null) {
			LinearLayoutManager manager = (LinearLayoutManager) subscribeViewRef.get().getLayoutManager(); //获取滚动的LayoutManager
			subscribeHeaderOffset = needRestore ? manager.b_6() : 0; //需要恢复则记录当前位置，否则从第一个item开始展示
		}
	}

	/**
	 * This method and updateSubscribeItem delegate to the strip adapter created by the last
	 * bindSubscribeView call, and do nothing before one exists.
	 */
	public void refreshSubscribe() {
		if (mSubscribeAdapter != null) {
			mSubscribeAdapter.refreshSelectedItem();
		}
	}
	
	//更新item的关注状态
	public void updateSubscribeItem(int subscribeShowType, int position, boolean changeTo) {
		if (mSubscribeAdapter != null) {
			mSubscribeAdapter.updateFollowState(subscribeShowType, position, changeTo);
		}
	}
    
	public void setShieldListener(ArticleListAdapter$OnArticleShieldListener l) {
		mShieldListener = l;
	}

	public void setItemClickListener(SubscribeViewAdapter$OnRecyclerViewItemClickListener onItemClickListener) {
		mItemClickListener = onItemClickListener;
	}
	
	@Override
	public void reset() {
		super.reset();
		articles.clear();
	}
	
    public void removeArticles(List currentList) {
		// Acts only on an ArrayList (or subclass) with at least one element; removeAll drops every
		// occurrence of each id.
		if (currentList != null && articles.getClass().isInstance(currentList) && currentList.size() > 0) {
			articles.removeAll(currentList);
		}
    }
    
	@Override
	public void loadData(List newList) {
		super.loadData(newList);
		// A null, empty or non-ArrayList list leaves the previous ids in place; otherwise the ids
		// are replaced wholesale.
		if (newList != null && articles.getClass().isInstance(newList) && newList.size() > 0) {
			articles.clear();
			articles.addAll(newList);
		}
	}
    
    @Override
    public long getItemId(int position) {
        // Row ids are positions, so a row's id changes when rows above it are removed.
        return position;
    }
    
    @Override
    public Object getItem(int position) {
    	// Returns null while the base adapter's viewType is non-zero or when the position is out
    	// of range; otherwise returns the Long id.
    	if (viewType != 0) return null;
    	else if (position < 0 || position >= articles.size()) return null;
        return articles.get(position);
    }
    
    @Override
    public int getCount() {
        return articles.size();
    }
    
    @Override
    public int getItemViewType(int position) {
    	Long articleId = articles.get(position);
    	// Looked up on every call; an id the engine no longer knows falls back to the plain
    	// layout.
    	ArticleInfo articleInfo = ReadInJoyLogicEngine.getInstance().getArticleInfo(channelId, articleId);
    	if (articleInfo == null) return TYPE_NO_PIC;
        // 若是订阅文章，作为运营样式展处理
    	if (articleInfo.mArticleID == -3L && articleInfo.mSubscribe != null && articleInfo.mSubscribe.mSubscribeList != null) {
    		return TYPE_SUBSCRIBE;
    	}
        else if (TextUtils.isEmpty(articleInfo.mFirstPagePicUrl)) {
            return TYPE_NO_PIC;
        }
        return (articleInfo.mShowBigPicture) ? TYPE_BIG_PIC : TYPE_SMALL_PIC;
    }
    
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }
    
	@SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed first so that a new view is inflated with the matching layout; a
        // recycled convertView is used as it is, because the list recycles views per
        // getItemViewType.
        int type = getItemViewType(position);
        ArticleListAdapter$ViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new ArticleListAdapter$ViewHolder();
            switch (type) {
                case TYPE_SUBSCRIBE: { // 运营样式展类型
                    view = inflater2.inflate(R.layout.readinjoy_article_item_subscribe, null);
                    holder.subscribeTitle = (TextView) view.findViewById(R.id.subscribe_title_wording);
                    holder.subscribeMore = (URLImageView) view.findViewById(R.id.subscribe_title_more);
                    holder.subscribeView = (SubscribeView) view.findViewById(R.id.subscribe_scroll_layout);
                    holder.subscribeView.setParentViewGroup(parent);
                    // Each strip gets its own layout manager, which updateSubscribeScroll later
                    // casts back to LinearLayoutManager.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.a_8(0);
                    holder.subscribeView.setLayoutManager(layoutManager);
                    break;
                }
                case TYPE_TOPIC:
                    view = inflater2.inflate(R.layout.readinjoy_article_item_topic, null);
                    holder.topicLayout = (RelativeLayout) view.findViewById(R.id.topic_layout);
                    holder.topicImage = (URLImageView) view.findViewById(R.id.topic_image);
                    holder.topicTitle = (TextView) view.findViewById(R.id.topic_title);
                    holder.topicView = (TopicView) view.findViewById(R.id.topic_view);
                    break;
                case TYPE_BIG_PIC:
                case TYPE_SMALL_PIC:
                case TYPE_NO_PIC:
                default: {
                    view = inflater2.inflate(R.layout.readinjoy_article_item, null);
                    ViewStub articleHorizontalViewStub = (ViewStub) view.findViewById(R.id.readinjoy_article_horizontal_vs);
                    ViewStub articleVerticalViewStub = (ViewStub) view.findViewById(R.id.readinjoy_article_verticle_vs);
                    // Plain, small and big picture rows share one outer layout;
                    // inflateArticleViews fills only one of its two stubs.
                    inflateArticleViews(holder, articleHorizontalViewStub, articleVerticalViewStub, type);
                }
            }
            holder.itemView = view;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ArticleListAdapter$ViewHolder) view.getTag();
        }
        Long articleId = articles.get(position);
        // articleInfo may be null here; each bind method then returns early, leaving a recycled
        // view showing its previous content.
        ArticleInfo articleInfo = ReadInJoyLogicEngine.getInstance().getArticleInfo(channelId, articleId);
        
		switch(type) {
	        //专题
			case TYPE_TOPIC:
				bindTopicView(holder, articleInfo, articleId);
				break;
	        //订阅
			case TYPE_SUBSCRIBE:
				bindSubscribeView(holder, articleInfo);
				// Runs on every bind; reportSubscribeShown drops repeats by id.
				reportSubscribeShown(articleId); // 上报运营样式展显示数据埋点
				break;
	        //基础文章
			case TYPE_NO_PIC:
			case TYPE_SMALL_PIC:
			case TYPE_BIG_PIC:
				bindArticleView(type, holder, articleInfo);
				// The id is recorded even when articleInfo is null; reportExposedArticles skips
				// ids the engine cannot resolve.
				markArticleRead(articleId);
				break;
			default:
				break;
		}

        return view;
    }
    
	private void inflateArticleViews(ArticleListAdapter$ViewHolder holder,
			ViewStub articleHorizontalViewStub,
			ViewStub articleVerticalViewStub, int type) {
		ViewGroup readinjoyArticleItem;
		switch (type) {
		case TYPE_BIG_PIC:
			// Big pictures use the vertical stub and every other type uses the horizontal one. A
			// stub can be inflated only once, and this runs only for newly inflated views.
			readinjoyArticleItem = (ViewGroup)articleVerticalViewStub.inflate();
			readinjoyArticleItem.setVisibility(View.VISIBLE);
			break;

		default:
			readinjoyArticleItem = (ViewGroup)articleHorizontalViewStub.inflate();
			readinjoyArticleItem.setVisibility(View.VISIBLE);
			break;
		}
		holder.imageView = (URLImageView) readinjoyArticleItem.findViewById(R.id.image);
		holder.titleView = (TextView) readinjoyArticleItem.findViewById(R.id.title);
		holder.nameView = (TextView) readinjoyArticleItem.findViewById(R.id.name);
		holder.timeView = (TextView) readinjoyArticleItem.findViewById(R.id.time);
		holder.commentLabel = (TextView) readinjoyArticleItem.findViewById(R.id.comment);
		holder.commentNumView = (TextView) readinjoyArticleItem.findViewById(R.id.commentNum);
		holder.shieldIcon = (ImageView) readinjoyArticleItem.findViewById(R.id.shield);
		// The no-picture row hides its image here, and bindArticleView never loads an image for
		// that type.
		if (type == TYPE_NO_PIC) {
            holder.imageView.setVisibility(View.GONE);
        }
	}
	
	//绑定专题view
	private void bindTopicView(ArticleListAdapter$ViewHolder holder, ArticleInfo articleInfo, Long articleId) {
		if (articleInfo == null || articleInfo.mTopicInfoList == null || articleInfo.mTopicInfoList.isEmpty()) {
			return;
		}
		//专题view
		TopicInfo topicInfo = (TopicInfo) articleInfo.mTopicInfoList.get(0);
		ReadInJoyDisplayUtils.loadImage(holder.topicImage, topicInfo.mSumPicUrl, null, null, context);
		// The string resource is a format string that takes the topic title.
		String wording = context.getResources().getString(R.string.readinjoy_special_topic);
		holder.topicTitle.setText(String.format(wording, topicInfo.mTitle));
		holder.topicTitle.setTag(R.string.tag, 0);
		holder.topicTitle.setOnClickListener(this);
		
		List<TopicInfo> totalTopic = new ArrayList<TopicInfo>(articleInfo.mTopicInfoList.size());
		totalTopic.addAll(articleInfo.mTopicInfoList);
		totalTopic.remove(0);
		
		holder.topicView.setData(articleId, totalTopic, this);
	}
	
	//绑定订阅样式View
	private void bindSubscribeView(ArticleListAdapter$ViewHolder holder, ArticleInfo articleInfo) {
    	if (articleInfo == null || articleInfo.mSubscribe == null || articleInfo.mSubscribe.mSubscribeList == null) {
    		return;
    	}
    	// The title, the more button and the list come from the engine's current Subscribe;
    	// articleInfo.mSubscribe is only checked for presence.
    	Subscribe subscribe = ReadInJoyLogicEngine.getInstance().getSubscribe();
		holder.subscribeTitle.setText(subscribe.mTitleWording);
		holder.subscribeMore.setTag(R.string.tag, new SubscribeWrapperObject(subscribe));
		holder.subscribeMore.setOnClickListener(this);
		// Each bind replaces both the weak reference and mSubscribeAdapter for this view, so
		// refresh and update calls reach only the latest strip.
		subscribeViewRef = new WeakReference<SubscribeView>(holder.subscribeView);

		mSubscribeAdapter = new SubscribeViewAdapter(context, holder.subscribeView);
		mSubscribeAdapter.setOnItemClickListener(mItemClickListener);
		mSubscribeAdapter.setDataList(subscribe.mSubscribeList);
		holder.subscribeView.setAdapter(mSubscribeAdapter);
		holder.subscribeView.scrollToPosition(subscribeHeaderOffset); // 这里需要恢复运营样式展所在的位置
    }
    
    //绑定普通阅读文章view
    private void bindArticleView(int type, ArticleListAdapter$ViewHolder holder, ArticleInfo articleInfo) {
		if (articleInfo == null) {
			return;
		}
		// The title colour follows the engine's read state: black while unread, mid grey
		// afterwards.
		if (ReadInJoyLogicEngine.getInstance().isArticleUnread(articleInfo.mArticleID)) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.qqreadinjoy_mid_grey));
		}
		holder.titleView.setText(articleInfo.mTitle);
		holder.nameView.setText(articleInfo.mSubscribeName);
		// The ArticleInfo is stored as the untyped tag, and onShieldIconClick casts it back.
		holder.shieldIcon.setTag(articleInfo); //按钮
		holder.shieldIcon.setOnClickListener(this); //按钮

		//设置背景
		if (ReadInJoyLogicEngine.getInstance().isArticleHighlighted(articleInfo.mArticleID)) {
			holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.readinjoy_subscription_article_highlight));
		} else {
			ApiCompatibilityUtils.setBackground(holder.itemView, context.getResources().getDrawable(R.drawable.readinjoy_list_item_bg_selector));
		}
		
		// The comment label and count appear only for a positive count and are hidden otherwise,
		// so a recycled row does not keep a stale count.
		if (articleInfo.mCommentCount > 0) {
			holder.commentNumView.setText(String.valueOf(articleInfo.mCommentCount));
			holder.commentLabel.setVisibility(View.VISIBLE);
			holder.commentNumView.setVisibility(View.VISIBLE);
		} else {
			holder.commentLabel.setVisibility(View.GONE);
			holder.commentNumView.setVisibility(View.GONE);
		}
		
		holder.timeView.setText(ReadInJoyTimeUtils.formatMessageTime(articleInfo.mTime, true));
		
		// holder.picUrl lives with the recycled view, so the image reload is skipped when the view
		// already shows the same URL.
		if (type != TYPE_NO_PIC && (holder.picUrl == null || !holder.picUrl.equals(articleInfo.mFirstPagePicUrl))) {
			// 加载文章图片
			ReadInJoyDisplayUtils.loadImage(holder.imageView, articleInfo.mFirstPagePicUrl, null, null, context);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.picUrl = articleInfo.mFirstPagePicUrl;
		}
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) { // 点击屏蔽图标
		case R.id.shield:
			onShieldIconClick(v);
			break;
		case R.id.subscribe_title_more: // 点击更多
			onSubscribeMoreClick(v);
			break;
		case R.id.topic_title: // 点击专题
			onTopicClick(v);
			break;
		default:
			break;
		}
	}
	
    @Override
	public void onShieldClick(View v) {
    	if (mShieldListener != null) {
    		// The position is found by recommend sequence, the values that articles holds; it is
    		// -1 if the article is no longer listed.
    		int position = articles.indexOf(mCurrentArticle.mRecommendSeq);
    		mShieldListener.onArticleDisliked(mCurrentArticle, position);
    		ReportController.reportClickEvent(null, "CliOper", "", "", "0X8006149", "0X8006149", 0, 0, 0, Integer.toString(channelId), Long.toString(mCurrentArticle.mArticleID), "", "");
    	}
	}
	
	private void onSubscribeMoreClick(View v) {
		if (mItemClickListener != null) {
			// The tag holds the SubscribeWrapperObject set in bindSubscribeView, which is passed
			// on with position -1.
			SubscribeWrapperObject object = (SubscribeWrapperObject) v.getTag(R.string.tag);
			mItemClickListener.onItemClick(v, object, -1);

		}
	}

	private void onTopicClick(View v) {
		Integer index = (Integer) v.getTag(R.string.tag);
		// Topics are read from the engine entry with id -2 in this channel, not from the bound
		// row; the tag index selects from the full list, so index 0 is the header topic.
		ArticleInfo articleInfo = ReadInJoyLogicEngine.getInstance().getArticleInfo(channelId, -2L);
		if (articleInfo == null || articleInfo.mTopicInfoList == null) {
			return;
		}
		List<TopicInfo> topicList = articleInfo.mTopicInfoList;
		int length = topicList.size();
		// Guards against an empty list and an index past the end; a negative index is not checked.
		if (length > 0 && index < length) { // 若专题非空,并且下标在范围内
			TopicInfo topicInfo = topicList.get(index);
			openTopicDetail(topicInfo); // 打开专题详情页
		}
	}
	
	private void openTopicDetail(TopicInfo topicInfo) {
    		// Opens the detail activity for the topic URL with the operation bar hidden and
    		// previousPageType 2, for a result; context must be an Activity.
    		Bundle extras = new Bundle();
			extras.putString("url", topicInfo.mUrl);  
			extras.putBoolean("hide_operation_bar", true);
			Intent intent = new Intent(context, ReadInJoyArticleDetailActivity.class);
			intent.putExtra("previousPageType", 2);
		    intent.putExtras(extras);
			((Activity)context).startActivityForResult(intent, 9991);
	}
	
	private void markArticleRead(Long articleId) {
		if (articleId != null) {
			readArticleIds.add(articleId);
		}
	}
	
	//对出现过的文章逐个上报曝光
    public void reportExposedArticles() {
		// Iterates over a snapshot of readArticleIds. The set is not cleared here, so a repeat
		// call reports the same ids again.
		HashSet<Long> hashSet = new HashSet<Long>(readArticleIds);
		Iterator<Long> iterator = hashSet.iterator();
		while (iterator.hasNext()) {
			Long articleId = iterator.next();
			final ArticleInfo info = ReadInJoyLogicEngine.getInstance().getArticleInfo(channelId, articleId);
			if (info == null) {
				continue;
			}
    		ReportController.reportEvent(null, "CliOper", "", "", "0X8005BFB", "0X8005BFB", 0, 0, Integer.toString(channelId), Long.toString(info.mArticleID), "", "");
		}
	}
	
	// 上报运营样式展显示数据埋点
    private void reportSubscribeShown(Long articleId) {
    	boolean isNewItem = subscribeShownSet.add(articleId); // 进行曝光去重，set长度增长则视为新曝光
    	if (isNewItem) {
    		ReportController.reportEvent(null, "CliOper", "", "", "0X800614A", "0X800614A", 0, 0, "", "", "", "");
    	}
    }
    
    public void clearReportedSubscribes() {
    	subscribeShownSet.clear(); // 重置展现set，下次曝光后需要再上报
    }
    
    private void onShieldIconClick(View v) {
    	// Stores the clicked article for the dialog callbacks. A new dialog is created on every
    	// click and placed at the icon's screen coordinates.
    	mCurrentArticle = (ArticleInfo)v.getTag();
    	int[] location = new int[2];
    	v.getLocationOnScreen(location);
  		mShieldDialog = new ReadInJoyArticleShieldDialog(context);
  		mShieldDialog.setListener(this);
  		mShieldDialog.showAt(location[0], location[1]);
  		ReportController.reportClickEvent(null, "CliOper", "", "", "0X8006148", "0X8006148", 0, 0, 0, Integer.toString(channelId), Long.toString(mCurrentArticle.mArticleID), "", "");
    }
    
    public void animateSlideOut(View view, final Animation.AnimationListener listener) {
    	// Moves the view from 0 to minus the screen width over 200 ms with acceleration;
    	// fill-after keeps it off screen until clearListAnimations clears it.
    	Animation slideOutLeftAnim = new TranslateAnimation(0, -ViewUtils.getScreenWidth(), 0, 0);
    	slideOutLeftAnim.setFillEnabled(true);
    	slideOutLeftAnim.setFillAfter(true);
    	slideOutLeftAnim.setDuration(200);
    	slideOutLeftAnim.setInterpolator(new AccelerateInterpolator());
    	slideOutLeftAnim.setAnimationListener(listener);
    	view.setAnimation(slideOutLeftAnim);
    	view.startAnimation(slideOutLeftAnim);
    }
    
    public View getChildAtPosition(ListView listView, int position) {
    	// Headers are subtracted so that position is a data position; rows that are not on screen
    	// give null.
    	int firstPosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
    	int wantedChild = position - firstPosition;
    	// Say, first visible position is 8, you want position 10, wantedChild will now be 2
    	// So that means your view is child #2 in the ViewGroup:
    	if (wantedChild < 0 || wantedChild >= listView.getChildCount()) {
    		return null;
    	}
    	return listView.getChildAt(wantedChild);
    }
    
    public void clearListAnimations(ListView listView) {
    	int first = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
    	int count = listView.getChildCount();
    	// Positions passed to getChildAtPosition exclude header rows, matching its header offset,
    	// so every visible child is cleared.
    	for (int i = first; i < first + count; i++) {
    		View child = getChildAtPosition(listView, i);
    		if (child != null) {
    			child.clearAnimation();
    		}
    	}
    }
    
	public void onShieldSuccess() {
    	// Sends the dislike first, then removes the row locally and in the engine. Long.valueOf
    	// forces remove(Object); a primitive argument would select remove(int index).
    	sendDislike(mCurrentArticle.mArticleID);
    	articles.remove(Long.valueOf(mCurrentArticle.mRecommendSeq));
    	this.notifyDataSetChanged();
    	ReadInJoyLogicEngine.getInstance().removeArticle(this.channelId, mCurrentArticle.mRecommendSeq);
    	QQToast.makeText(context, context.getResources().getString(R.string.readinjoy_article_shield_ok_text), 0).show(BaseApplication.getContext().getResources().getDimensionPixelSize(2131492907));
    	if (mShieldListener != null) {
    		// getCount is read after the removal, so this is true when the last row was shielded.
    		boolean empty = (getCount() == 0) ? true : false;
    		mShieldListener.onListEmptyChanged(empty);
    	}
	}
	
	private void sendDislike(long articleId) {
		// The request carries a one-element list with the article id and the account's numeric
		// uin; context must be a ReadInJoyTitleBarActivity.
		List<DislikeParam> list = new ArrayList<DislikeParam>();
		DislikeParam param = new DislikeParam();
		param.articleId = articleId;
		list.add(param);
		long uin = ((ReadInJoyTitleBarActivity)context).getAppInterface().getLongAccountUin();
		ReadInJoyLogicEngine.getInstance().sendDislikeRequest(uin, list);
	}
}
