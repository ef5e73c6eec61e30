/*
 * Shows the user's own interaction feed as a swipeable list with pull-to-refresh and a load-more
 * footer. On create it builds the views, wires the adapter, and asks for interaction states
 * through MsgBoxProtocol. Paging and deletion go through observer classes, whose results fill
 * rawFeedStates (protocol objects) and feedItems (converted rows made by convertToItems). These
 * two lists are kept aligned by seq, and deleteFeed removes from both. Row taps open the entry's
 * jump URL, while avatar and delete taps come back through onFeedClick. The cache is saved on a
 * background thread whenever the activity stops.
 */
package com.tencent.mobileqq.dating;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import appoint.define.appoint_define$RichText;

import com.tencent.biz.pubaccount.util.PublicAccountUtil;
import com.tencent.mobileqq.activity.JumpActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.nearby.profilecard.NearbyPeopleProfileActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.fling.TopGestureLayout;
import com.tencent.mobileqq.activity.recent.cur.DragFrameLayout;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.freshnews.FreshNewsUtil;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.JumpParser;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.SwipListView;

import java.util.ArrayList;
import java.util.List;

import nearby_interact_state.interact_value$FreshThing;
import nearby_interact_state.interact_value$Tribe;

import tencent.im.oidb.cmd0x86f.oidb_0x86f$CommonDetails;
import tencent.im.oidb.cmd0x86f.oidb_0x86f$Details;
import tencent.im.oidb.cmd0x86f.oidb_0x86f$UserInfo;
import tencent.im.oidb.cmd0x86f.oidb_0x86f$UserInteractState;

import unnamed.DeleteFeedObserver;
import unnamed.FeedCacheSaveTask;
import unnamed.FeedListHandler;
import unnamed.FeedPageRequestObserver;
import unnamed.InteractStatesObserver;

public class MsgBoxFeedActivity extends IphoneTitleBarActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener, OverScrollViewListener, SwipListView.RightIconMenuListener
{
	/**
	 * Set to 3 before every page request, both from loadFeeds and from the pull-release callback.
	 */
	public int loadMode;
	
	public boolean isLoading;
	
	public boolean hasMore;
	
	protected TopGestureLayout gestureLayout;
	
	//列表组件
	public SwipListView feedListView;
	
	//列表适配器
	public MsgBoxFeedActivity$FeedListAdapter feedAdapter;
	
	//原始的动态数据
	public List rawFeedStates = new ArrayList();
	
	//列表数据模型
	public List feedItems = new ArrayList();
	
	public long lastRefreshTime;
	
	public View loadMoreView;
	protected View noMoreView;
	public PullRefreshHeader refreshHeader;
	
	/**
	 * Starts at 0.
	 */
	public int refreshCount = 0;
	
	/**
	 * Cursor for the next older page; loadFeeds falls back to the last row's seq when it is 0.
	 */
	public long nextSeq;
	
	@Override
	protected boolean doOnCreate(Bundle paramBundle)
	{
		super.doOnCreate(paramBundle);
		setContentView(R.layout.msgbox_feed_list);
		initViews();
		// A stored time of 0 means no refresh has been recorded, so the header shows the current
		// time instead.
		SharedPreferences sp = getSharedPreferences("pref_msgbox_feed_last_refresh_time", Context.MODE_PRIVATE);
		lastRefreshTime = sp.getLong("key_last_feed_list_time", 0L);
		if (lastRefreshTime == 0L)
		{
			lastRefreshTime = System.currentTimeMillis();
		}
		
		return true;
	}

	@Override
	protected void doOnStart()
	{
		super.doOnStart();
		// Looked up once; later starts reuse the found layout, and it stays null if the top view
		// is neither kind.
		if (null == gestureLayout)
		{
			ViewGroup dv = (ViewGroup) getWindow().getDecorView();
			View topView = dv.getChildAt(0);
			// 如果顶层是DragFrameLayout，取其第一个子View
			if (topView != null && (topView instanceof DragFrameLayout))
			{
				topView = ((ViewGroup) topView).getChildAt(0);
			}
			if (topView instanceof TopGestureLayout)
			{
				this.gestureLayout = ((TopGestureLayout) topView);
			}
		}
	}
	
	protected void initViews()
	{
		this.setTitle("我的动态");
		
		//获取feed UI
		feedListView = (SwipListView) findViewById(R.id.msgbox_feed_listview);
		
		// Transcript mode 0 (disabled) keeps the list from scrolling itself when data changes.
		feedListView.setTranscriptMode(0);
		feedListView.setContentBackground(R.drawable.msgbox_list_bg);
		refreshHeader = ((PullRefreshHeader) LayoutInflater.from(this).inflate(R.layout.contacts_pull_refresh_header, feedListView, false));
		feedListView.setOverScrollHeader(refreshHeader);
		feedListView.setOverScrollListener(this);
		feedListView.setRightIconMenuListener(this);
		
		Drawable footerDrawable = getResources().getDrawable(R.drawable.msgbox_list_bg);
		feedListView.setOverscrollFooter(footerDrawable);
		
		//初始化footer
		View footer = LayoutInflater.from(this).inflate(R.layout.msgbox_list_footer, feedListView, false);
		// The footer stays attached; updateFooterVisibility switches only its two child views.
		footer.setVisibility(View.VISIBLE);
		noMoreView = footer.findViewById(R.id.msgbox_footer_no_more);
		((TextView) noMoreView.findViewById(R.id.msgbox_footer_no_more_text)).setText("暂无更多动态");
		loadMoreView = footer.findViewById(R.id.msgbox_footer_load_more);
		loadMoreView.setOnClickListener(this);
		feedListView.addFooterView(footer);
		
		//设置适配器
		feedAdapter = new MsgBoxFeedActivity$FeedListAdapter();
		feedListView.setAdapter(feedAdapter);
		feedListView.showOverScrollHeader();
		feedListView.setDragEnable(true);
		feedListView.setOnScrollListener(scrollListener);
		feedListView.setOnItemClickListener(this);
		
		// Fetching starts as soon as the views exist, so the adapter and footers must already be
		// set up here.
		requestFeedList();
	}
	
	//将协议数据转换为列表项
	public List convertToItems(List src)
	{
		// Returns an empty list for null input, so callers can hand it straight to the adapter.
		List items = new ArrayList();
		
		if (null != src)
		{
			
			for (oidb_0x86f$UserInteractState rs : (List<oidb_0x86f$UserInteractState>) src)
			{
				MsgBoxFeedActivity$MsgBoxFeedItem item = new MsgBoxFeedActivity$MsgBoxFeedItem();
				
				// Without user info the item keeps its default uin, head URL and nick values.
				oidb_0x86f$UserInfo userInfo = rs.msg_userinfo.get();
				if (null != userInfo)
				{
					item.uin = (userInfo.uint64_uin.get());
					item.headUrl = (userInfo.bytes_head_url.get().toStringUtf8());
					item.nickName = (userInfo.bytes_nick_name.get().toStringUtf8());
					item.age = (userInfo.uint32_age.get());
					item.gender = (userInfo.uint32_gender.get());
					item.labelType = (userInfo.bytes_label_type.get().toStringUtf8());
				}
				item.jumpUrl = (rs.bytes_jump_url.get().toStringUtf8());
				item.state = (rs.uint32_state_type.get());
				item.seq = rs.uint64_seq.get();
				// The protocol time field is passed to FreshNewsUtil.formatTime and the result is
				// stored as display text.
				item.timeText = FreshNewsUtil.formatTime(Long.valueOf(rs.uint64_time.get()), true);
				
				item.iconUrl = rs.bytes_icon_url.get().toStringUtf8();
				
				oidb_0x86f$Details details = rs.msg_details.get();
				String contentText = "";
				String subText = "";
				// Only the first present detail kind is used, checked in order: common, tribe,
				// fresh thing. An entry with none of them gets empty texts.
				if (details.msg_common_details.has())
				{
					oidb_0x86f$CommonDetails cms = details.msg_common_details.get();
					contentText = cms.bytes_content_txt2.get().toStringUtf8();
					subText = cms.bytes_content_txt3.get().toStringUtf8();
				}
				else if (details.msg_tribe.has())
				{
					interact_value$Tribe trb = details.msg_tribe.get();
					// Tribe: plain text wins over parsed content for the main line. For the sub
					// line, plain text is prefixed to parsed content, so text "A" with parsed "B"
					// gives "AB".
					String tmp1 = trb.bytes_content_txt2.has() ? trb.bytes_content_txt2.get().toStringUtf8() :
						MsgBoxUtil.parseContent(trb.bytes_content_2.get().toStringUtf8());
					
					String tmp2 = MsgBoxUtil.parseContent(trb.bytes_content_3.get().toStringUtf8());
					if (trb.bytes_content_txt3.has())
					{
						tmp2 = trb.bytes_content_txt3.get().toStringUtf8() + tmp2;
					}
					
					contentText = MsgBoxUtil.filterContent(tmp1);
					subText = MsgBoxUtil.filterContent(tmp2);
				}
				else if (details.msg_fresh_thing.has())
				{
					interact_value$FreshThing ft = details.msg_fresh_thing.get();
					//先取纯文本，取不到再取QQRichText
					if (ft.bytes_content_2.has())
					{
						contentText = ft.bytes_content_2.get().toStringUtf8();
					}
					else if (ft.fresh_comment.has())
					{
						contentText = FreshNewsUtil.richTextToString(ft.fresh_comment.msg_content.get());
					}
					
					if (ft.bytes_content_3.has())
					{
						subText += ft.bytes_content_3.get().toStringUtf8();
					}
					if (ft.fresh_thing_info.has())
					{
						subText += FreshNewsUtil.richTextToString(ft.fresh_thing_info.get());
					}
				}

				item.contentText = MsgBoxUtil.toQQText(contentText, 16);
				item.subText = MsgBoxUtil.toQQText(subText, 16);
				
				//设置背景色
				if (details.bytes_back_color2.has())
				{
					item.backColor2 = details.bytes_back_color2.get().toStringUtf8();
				}
				
				if (details.bytes_back_color3.has())
				{
					item.backColor3 = details.bytes_back_color3.get().toStringUtf8();
				}
				
				items.add(item);
				
				//上报曝光
				ReportController.reportClickEvent(null,
						"dc00899", "grp_lbs", "", "my_update",
						"exp_feed", 0, 0,
						String.valueOf(item.state), "", "", "" );
			}
		}
		
		return items;
	}
	
	protected void requestFeedList()
	{
		MsgBoxProtocol.getInteractStates(app, new InteractStatesObserver(this));
	}
	
	protected void loadFeeds(boolean isUpToFresh)
	{
		// When offline, a toast is shown and no request is sent. A pull refresh also sends message
		// 1 to the handler after 800 ms.
		if (!NetworkUtil.isNetworkAvailable(this))
		{
			QQToast.makeText(this, getString(R.string.msgbox_no_network), Toast.LENGTH_SHORT).show(getTitleBarHeight());
			if (isUpToFresh)
			{
				handler.sendEmptyMessageDelayed(1, 800);
			}
		}
		else
		{
			if (!isUpToFresh)
			{
				//上报加载更多
				ReportController.reportClickEvent(null, "dc00899", "grp_lbs", "", "my_update", "load_more", 0, 0, "", "", "", "");
				showLoadingFooter(true);
			}
			else
			{
				//上报刷新
				ReportController.reportClickEvent(null, "dc00899", "grp_lbs", "", "my_update", "refresh", 0, 0, "", "", "", "");
			}
			
			// A refresh always asks from seq 0. Load more uses nextSeq, or, when that is 0, the
			// seq of the last row. For example, nextSeq 0 with a last row of seq 57 requests seq
			// 57.
			long seq = 0;
			loadMode = 3;
			if (!isUpToFresh)
			{
				seq = nextSeq;
				if (seq == 0 && feedItems.size() > 0)
				{
					seq = ((MsgBoxFeedActivity$MsgBoxFeedItem)feedItems.get(feedItems.size() - 1)).seq;
				}
			}
			
			requestFeedPage(seq);
		}
	}
	
	public void requestFeedPage(long seq)
	{
		// Pages hold 10 entries, and the observer receives the requested seq so it can tell a
		// refresh from an append.
		MsgBoxProtocol.reqInteractStateList(app, seq, 10, new FeedPageRequestObserver(this, seq), null);
	}
	
	public void updateFooterVisibility(boolean hasNext)
	{
		// With no rows, both footer variants are hidden, so an empty list shows no footer text.
		if (feedAdapter.getCount() == 0)
		{
			loadMoreView.setVisibility(View.GONE);
			noMoreView.setVisibility(View.GONE);
		}
		else
		{
			if (hasNext)
			{
				loadMoreView.setVisibility(View.GONE);
				noMoreView.setVisibility(View.VISIBLE);
			}
			else
			{
				loadMoreView.setVisibility(View.VISIBLE);
				noMoreView.setVisibility(View.GONE);
			}
		}
	}

	protected void deleteFeed(MsgBoxFeedActivity$MsgBoxFeedItem item)
	{
		// The removal is sent to the server and then applied locally at once, without waiting for
		// DeleteFeedObserver.
		if (NetworkUtil.isNetworkAvailable(this))
		{
			
			//上报删除
			ReportController.reportClickEvent(null, "dc00899", "grp_lbs", "", "my_update",
					"del_feed", 0, 0, String.valueOf(item.state), "", "", "");
			
			//请求删除
			MsgBoxProtocol.delInteractState(app, item.seq, new DeleteFeedObserver(this, item), null);
			
			//更新
			for (int i = 0; i < rawFeedStates.size(); i++)
			{
				oidb_0x86f$UserInteractState fs = (oidb_0x86f$UserInteractState)rawFeedStates.get(i);
				// Matches the raw state by seq and removes only the first match, keeping
				// rawFeedStates aligned with feedItems.
				if (fs.uint64_seq.get() == item.seq)
				{
					rawFeedStates.remove(i);
					break;
				}
			}
			
			feedItems.remove(item);
			feedAdapter.notifyDataSetChanged();
			
		}
		else
		{
			QQToast.makeText(this, getString(R.string.msgbox_no_network), Toast.LENGTH_SHORT).show();
		}
	}
	
	public void showLoadingFooter(boolean show)
	{
		// The footer children are looked up on every call.
		TextView textView = (TextView) loadMoreView.findViewById(R.id.msgbox_footer_text);
		ProgressBar progressBar = (ProgressBar) loadMoreView.findViewById(R.id.msgbox_footer_progress);
		ImageView imageView = (ImageView) loadMoreView.findViewById(R.id.msgbox_footer_arrow);
		
		//设置文本
		textView.setText(show ? R.string.msgbox_loading : R.string.msgbox_load_more);
		//设置Bar是否显示
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
		//设置Image是否显示
		imageView.setVisibility(show ? View.GONE : View.VISIBLE);
	}
	
	//滑动监听器
	protected AbsListView.OnScrollListener scrollListener = new FeedScrollListener(this);
	
	/**
	 * Handles the delayed message 1 that loadFeeds sends when a refresh fails for lack of network.
	 */
	public Handler handler = new FeedListHandler(this);

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.msgbox_footer_load_more:
				loadFeeds(false);
				break;
		}
	}

	@Override
	public void onNotCompleteVisable(int refreshPercentage, View scrollHeader, ListView parent)
	{
		// Each header state shows lastRefreshTime, which is loaded in doOnCreate.
		refreshHeader.resetToIdle(lastRefreshTime);
	}
	
	@Override
	public void onViewCompleteVisable(int refreshPercentage, View scrollHeader, ListView parent)
	{
		refreshHeader.showReleaseHint(lastRefreshTime);
	}
	
	@Override
	public boolean onViewCompleteVisableAndReleased(int scrollPercentage, View scrollHeader, ListView parent)
	{
		refreshHeader.showLoading(lastRefreshTime);
		loadMode = 3;
		// Returning true tells the list the release started a refresh.
		loadFeeds(true);
		return true;
	}
	
	@Override
	public void onViewNotCompleteVisableAndReleased(int refreshPercentage, View scrollHeader, ListView parent)
	{
	}
	
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id)
	{
		// The footer row sits after every item, so its position is at least feedItems.size() and
		// it is ignored here.
		if (position < feedItems.size())
		{
			MsgBoxFeedActivity$MsgBoxFeedItem item = (MsgBoxFeedActivity$MsgBoxFeedItem) feedItems.get(position);
			String url = item.jumpUrl;
			
			if (QLog.isColorLevel())
			{
				QLog.d("Q..msgbox.feed", 2, "onItemClick, seq=" + item.seq + ", jumpUrl=" + url);
			}
			
			//点击列表
			ReportController.reportClickEvent(null, "dc00899", "grp_lbs", "", "my_update",
					"clk_feed", 0, 0,
					String.valueOf(item.state),
					"", "", "" );
			
			//打开URL
			try
			{
				// An empty jump URL is treated as a deleted entry and only shows a toast.
				if (!TextUtils.isEmpty(url))
				{
					// http(s) URLs open in the in-app browser. mqq URLs go through JumpParser when
					// an app interface is available, otherwise through JumpActivity. Any other
					// scheme does nothing.
					if (url.startsWith("http"))
					{
						//需要打开WEB界面
						Intent intent = new Intent(this, QQBrowserActivity.class);
						intent.putExtra("url", url);
						PublicAccountUtil.prepareBrowserIntent(intent, url);
						startActivity(intent);
					}
					else if (url.startsWith("mqq"))
					{
						//需要解析URL
						if (app instanceof QQAppInterface)
						{
							JumpParser.parse(app, this, url).execute();
						}
						else
						{
							Intent intent = new Intent(this, JumpActivity.class).setData(Uri.parse(url));
							startActivity(intent);
						}
					}
				}
				else
				{
					//已删除
					QQToast.makeText(this, "该条动态已删除", Toast.LENGTH_SHORT).show(getTitleBarHeight());
				}
			}
			catch (Exception exp)
			{
				// Any failure while opening the URL is logged at color level and otherwise
				// swallowed.
				if (QLog.isColorLevel())
				{
					QLog.d("Q..msgbox.feed", 2, "onItemClick, exp:" + exp.toString());
				}
			}
		}
	}

	@Override
	public void onRightIconMenuShown(View view)
	{
		if (gestureLayout != null)
		{
			// While a row's swipe menu is open, the gesture layout stops intercepting touches, so
			// horizontal swipes reach the row. Hiding the menu turns interception back on.
			gestureLayout.setInterceptTouchFlag(false);
		}
	}

	@Override
	public void onRightIconMenuHidden(View view)
	{
		if (gestureLayout != null)
		{
			gestureLayout.setInterceptTouchFlag(true);
		}
	}

	@Override
	protected void doOnStop()
	{
		super.doOnStop();
		saveFeedCache();
	}
	
	protected void saveFeedCache()
	{
		// The save runs off the main thread through ThreadManager, with FeedCacheSaveTask reading
		// this activity's state.
		ThreadManager.post(new FeedCacheSaveTask(this), 8, null, true);
	}

	public void onFeedClick(int pos, View v)
	{
		// The position may no longer exist after a deletion, so out-of-range taps are only logged.
		if (feedItems.size() <= pos)
		{
			if (QLog.isColorLevel())
			{
				QLog.e("Q..msgbox.feed", 2, "onFeedClick exception");
			}
		}
		else
		{
			MsgBoxFeedActivity$MsgBoxFeedItem item = (MsgBoxFeedActivity$MsgBoxFeedItem) feedItems.get(pos);
			// Dispatches on the tapped view's id; both the avatar and the swipe delete button
			// arrive here.
			switch (v.getId())
			{
				//点击头像
				case R.id.msgbox_feed_avatar:
				{
					openProfile(item);
					break;
				}
				
				case R.id.msgbox_feed_delete:
				{
					deleteFeed(item);
					break;
				}
			}
		}
	}
	
	protected void openProfile(MsgBoxFeedActivity$MsgBoxFeedItem item)
	{
		// A uin of 0 opens nothing.
		if (item.uin != 0)
		{
			String uin = String.valueOf(item.uin);
			// The user's uin is passed to ProfileActivity.AllInOne along with the number 89.
			ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, 89);
			allInOne.nickname = item.nickName;
			
			Intent intent = new Intent(this, NearbyPeopleProfileActivity.class);
			intent.putExtra("AllInOne", allInOne);
			
			//设置模式为附近的人Mode
			intent.putExtra("param_mode", 3);
			intent.putExtra("frome_where", 34);
			
			startActivity(intent);
		}
	}
}
