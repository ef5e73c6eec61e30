/*
 * Controller for the channel screen. It ties a channel navigation bar, a paging view of
 * per-channel pages and a channel manager view to the channel list held by ReadInJoyLogicEngine.
 * onStart builds the views once, registers the engine observers, the broadcast receiver and the
 * content observer, and shows the current channel list. onPause removes those registrations, so
 * the start and pause calls have to stay paired. The engine's current channel id is the shared
 * record of which channel is selected: onSelectionChanged writes it, and selection restore,
 * loading display and activity results read it.
 */
package com.tencent.qqreadinjoy.kandian;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.biz.pubaccount.readinjoy.video.VideoPlayManager;
import com.tencent.biz.pubaccount.readinjoy.video.VideoPlayStatusReport;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qqreadinjoy.Feeds.FeedsListViewGroup;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyStartActivity;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.channel.ChannelListAdapter;
import com.tencent.qqreadinjoy.channel.ChannelListViewGroup;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseViewController;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyNewViewPager;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyNewViewPager$OnChannelListChangeListener;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyNewViewPagerAdapter;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyPageListener;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyPageListener$ViewGroupScrollListener;

import cooperation.readinjoy.content.ReadInJoyDataProvider;

import java.util.ArrayList;
import java.util.List;

public class KanDianViewController
  extends ReadInJoyBaseViewController
  implements View.OnLayoutChangeListener, ChannelNavigationView$ChannelNavigationViewListener, KanDianListViewGroup$LoadingIndicatorListener, ReadInJoyNewViewPager$OnChannelListChangeListener, ReadInJoyPageListener$ViewGroupScrollListener
{
  static final String TAG = KanDianViewController.class.getSimpleName();
  private ContentObserver contentObserver;
  /**
   * Index into channelList of the selected channel; stays -1 until updateChannelList first runs
   * selectCurrentChannel.
   */
  private int currentChannelIndex = -1;
  private ViewGroup containerView;
  /**
   * Set on the first layout of the pager, so only that first layout scrolls the navigation bar to
   * the selected channel.
   */
  private boolean hasLaidOut;
  /**
   * Local copy of the ids given to the adapter and navigation bar; onDataReady compares it with
   * the engine's list to skip rebuilds when nothing changed.
   */
  private List<Integer> channelList = new ArrayList();
  private ChannelManagerView channelManagerView;
  private ChannelNavigationView channelNavigationView;
  // The bar of channel titles, which the channel manager covers while it shows.
  public ChannelNavigationView channelTitleBar;
  public KanDianViewController$ChannelViewChangeListener channelViewChangeListener;
  /**
   * Last channel id sent by reportChannelClick, so repeated clicks on the same channel are
   * reported only once.
   */
  private int lastReportedChannelId = -1;
  private KanDianViewController$NotifyReceiver notifyReceiver;
  /**
   * Channel id to select on the next list update; -1 means none, and selectCurrentChannel consumes
   * it once.
   */
  private int pendingChannelId = -1;
  private VideoPlayManager videoPlayManager;
  private ReadInJoyNewViewPager viewPager;
  private ReadInJoyNewViewPagerAdapter viewPagerAdapter;
  
  public KanDianViewController(Activity hostActivity)
  {
    super(hostActivity);
  }
  
  /**
   * When the engine's list is null, empty or holds only 9999, it reads the list from the engine
   * again and returns that. The result may still be null or empty, and updateChannelList ignores
   * such a list.
   */
  private List<Integer> getChannelListForDisplay()
  {
    List channelIds = ReadInJoyLogicEngine.getInstance().getChannelIds();
    if ((channelIds != null) && (channelIds.size() == 1) && (channelIds.contains(Integer.valueOf(9999))))
    {
      Log.i(TAG, "only contain friend_feeds");
    }
    else if ((channelIds != null) && (!channelIds.isEmpty()))
    {
      return channelIds;
    }
    channelIds = ReadInJoyLogicEngine.getInstance().getChannelIds();
    return channelIds;
  }
  
  /**
   * containerView must already be set through setContainerView. An offscreen limit of 2 keeps two
   * pages on each side alive. The manager view is added to fill the navigation container (-1 is
   * MATCH_PARENT) before its own initViews runs. The pager is also the manager's expand-close
   * listener.
   */
  private void initViews()
  {
    this.channelNavigationView = ((ChannelNavigationView)this.containerView.findViewById(R.id.channel_navigation));
    this.channelNavigationView.setChannelNavigationViewListener(this);
    this.channelTitleBar = this.channelNavigationView;
    this.viewPager = ((ReadInJoyNewViewPager)this.containerView.findViewById(R.id.view_pager));
    this.viewPager.setOffscreenPageLimit(2);
    this.viewPager.setOnChannelListChangeListener(this);
    this.viewPager.setOnPageChangeListener(new ReadInJoyPageListener(this));
    this.viewPager.addOnLayoutChangeListener(this);
    this.viewPagerAdapter = new ReadInJoyNewViewPagerAdapter(this);
    this.viewPager.setAdapter(this.viewPagerAdapter);
    this.channelManagerView = new ChannelManagerView(this);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
    ((RelativeLayout)this.containerView.findViewById(R.id.navigation_container)).addView(this.channelManagerView, layoutParams);
    this.channelManagerView.initViews();
    this.channelManagerView.setOnExpandCloseListener(this.viewPager);
    this.videoPlayManager = new VideoPlayManager(this.activity);
    this.videoPlayManager.setStatusReport(new VideoPlayStatusReport());
  }
  
  /**
   * Registers only when the host is a ReadInJoyTitleBarActivity. The true flag also reports
   * changes under descendant URIs of the provider.
   */
  private void registerContentObserver2()
  {
    if ((this.activity instanceof ReadInJoyTitleBarActivity))
    {
      this.contentObserver = new KanDianViewController$MyContentObserver(this.viewPager, this.channelNavigationView, null);
      ((ReadInJoyTitleBarActivity)this.activity).getAppInterface().getApplication().getContentResolver().registerContentObserver(ReadInJoyDataProvider.CONTENT_URI, true, this.contentObserver);
    }
  }
  
  /**
   * Each call makes a new receiver. onPause unregisters it, so every registration in onStart is
   * matched there.
   */
  private void registerNotifyReceiver()
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction("notify_main_feeds_msg_response");
    filter.addAction("notify_main_subscribe_follow_state");
    this.notifyReceiver = new KanDianViewController$NotifyReceiver(this.viewPager, this.channelNavigationView);
    this.activity.registerReceiver(this.notifyReceiver, filter);
  }
  
  /**
   * Example: with pending id 5 and list [0, 5, 7], the index becomes 1 and the pending id is
   * cleared. Pending id 8 is not in the list, so the index falls back to 0. With no pending id,
   * the engine's current id is looked up the same way.
   */
  private void selectCurrentChannel(List<Integer> channelIds)
  {
    if (this.pendingChannelId >= 0)
    {
      this.currentChannelIndex = channelIds.indexOf(Integer.valueOf(this.pendingChannelId));
      this.pendingChannelId = -1;
      if (this.currentChannelIndex == -1) {
        this.currentChannelIndex = 0;
      }
    }
    else
    {
      this.currentChannelIndex = channelIds.indexOf(Integer.valueOf(ReadInJoyLogicEngine.getInstance().getCurrentChannelId()));
      if (this.currentChannelIndex < 0) {
        this.currentChannelIndex = 0;
      }
    }
  }
  
  private void unregisterContentObserver2()
  {
    // Uses the same host check as registration, so the observer is removed only from a host it was
    // added to.
    if ((this.activity instanceof ReadInJoyTitleBarActivity)) {
      ((ReadInJoyTitleBarActivity)this.activity).getAppInterface().getApplication().getContentResolver().unregisterContentObserver(this.contentObserver);
    }
  }
  
  private void unregisterNotifyReceiver()
  {
    // unregisterReceiver on a receiver that is not registered throws; clearing the field makes a
    // second call do nothing.
    if (this.notifyReceiver == null) {
      return;
    }
    this.activity.unregisterReceiver(this.notifyReceiver);
    this.notifyReceiver = null;
  }
  
  @Override
  public ViewGroup getContainerView()
  {
    return this.containerView;
  }
  
  public ChannelNavigationView getChannelNavigationView()
  {
    return this.channelNavigationView;
  }
  
  /** The feeds page of the current channel, or null while it has none. */
  public KanDianListViewGroup getFeedsView()
  {
    if (this.viewPager == null) {
      return null;
    }
    return this.viewPager.getGroup(Integer.valueOf(ReadInJoyLogicEngine.getInstance().getCurrentChannelId()));
  }

  public VideoPlayManager getVideoPlayManager()
  {
    return this.videoPlayManager;
  }
  
  public void loadChannelData()
  {
    ReadInJoyLogicEngine.getInstance().requestChannelList();
  }
  
  /**
   * Request code 1 with RESULT_OK (-1) puts the picked city's channel in place of the local one.
   * The old page is removed first so the adapter can build the new one at its position. Mapping for the channel page: 9991 gives 1,
   * 9091 keeps 0, 3 gives 3, and anything else gives -1.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // resultType stays 0 for request 9091 and for any call where the current page is not a channel
    // page.
    int resultType = 0;
    switch (requestCode)
    {
    case 1: 
      if (resultCode == -1)
      {
        // A missing extra reads as channel 0.
        Integer beforeChannelId = Integer.valueOf(data.getIntExtra("ChangeBeforeChannelID", 0));
        Integer afterChannelId = Integer.valueOf(data.getIntExtra("ChangeAfterChannelID", 0));
        this.viewPager.onGroupRemoved(beforeChannelId, this.viewPager.getGroup(beforeChannelId));
        this.viewPagerAdapter.moveItem(beforeChannelId, afterChannelId);
      }
      break;
    default: 
      break;
    }
    // Runs for every request code, not just 1: the current page, if it is a ChannelListViewGroup,
    // always gets the result.
    KanDianListViewGroup currentGroup = this.viewPager.getGroup(Integer.valueOf(ReadInJoyLogicEngine.getInstance().getCurrentChannelId()));
    if ((currentGroup != null) && ((currentGroup instanceof ChannelListViewGroup)))
    {
      if (requestCode == 9991) {
        resultType = 1;
      } else if (requestCode != 9091) {
        resultType = requestCode == 3 ? 3 : -1;
      }
      ((ChannelListViewGroup)currentGroup).handleActivityResult(resultType, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public void onBackground()
  {
    // Pauses video and stops every page while the screen is in the background.
    super.onBackground();
    this.videoPlayManager.onBackground();
    this.viewPager.stopAllGroups();
  }
  
  @Override
  public void onDataReady(boolean success)
  {
    // A failed load changes nothing. A successful one rebuilds only when the engine's list is
    // non-empty and differs, in order or contents, from channelList.
    if (success)
    {
      List channelIds = ReadInJoyLogicEngine.getInstance().getChannelIds();
      if ((channelIds != null) && (channelIds.size() > 0) && (this.channelList != null) && (!this.channelList.equals(channelIds))) {
        updateChannelList(channelIds);
      }
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    this.viewPager.resumeAllGroups();
    this.videoPlayManager.onDestroy();
    // Before the controller goes away, the feeds page's red dot and the navigation badge are
    // brought up to date one last time.
    FeedsListViewGroup feedsGroup = (FeedsListViewGroup)this.viewPager.getGroup(Integer.valueOf(9999));
    if (feedsGroup != null)
    {
      feedsGroup.updateHeaderRedDot();
      this.channelNavigationView.updateMsgNotifyBadge();
    }
  }
  
  @Override
  public void onIndicatorScroll(float location)
  {
    this.channelNavigationView.setIndicatorLocation(location);
  }
  
  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
  {
    // Only the first layout moves the selection; later layout passes leave it alone.
    if (!this.hasLaidOut)
    {
      this.hasLaidOut = true;
      scrollToChannel(this.currentChannelIndex);
    }
  }
  
  @Override
  public void onLoadingIndicatorChanged(KanDianListViewGroup group)
  {
    // Pages whose channel is no longer listed are ignored. Only the page of the engine's current
    // channel drives the host's loading indicator, and only when the host is a
    // ReadInJoyStartActivity.
    if (this.channelList.contains(Integer.valueOf(group.channelId)))
    {
      boolean loading = group.getLoadingIndicatorStatus();
      int currentChannelId = ReadInJoyLogicEngine.getInstance().getCurrentChannelId();
      if (group.channelId == currentChannelId)
      {
        Activity hostActivity = getActivity();
        if ((hostActivity instanceof ReadInJoyStartActivity)) {
          ((ReadInJoyStartActivity)hostActivity).setLoadingVisible(loading);
        }
      }
    }
  }
  
  @Override
  public void onSelectionChanged(int selected, int old, int source)
  {
    // The old id has to be read before setCurrentChannelId overwrites it. The new id comes from
    // the navigation bar's selected index, not from the selected argument.
    int oldChannelId = ReadInJoyLogicEngine.getInstance().getCurrentChannelId();
    int newChannelId = ((Integer)this.channelList.get(this.channelNavigationView.getSelectedIndex())).intValue();
    ReadInJoyLogicEngine.getInstance().setCurrentChannelId(newChannelId);
    // Only sources 1 and 3 move the pager to the selected position.
    if ((source == 1) || (source == 3)) {
      this.viewPager.setCurrentItem(selected);
    }
    Object localObject = this.viewPager.getGroup(Integer.valueOf(oldChannelId));
    // The page being left saves its state through bindData, and the page being entered reloads
    // through loadData. Both steps are skipped when the selection did not move.
    if ((localObject != null) && (old != selected)) {
      ((KanDianListViewGroup)localObject).bindData(this.viewPager.expandedStates);
    }
    localObject = this.viewPager.getGroup(Integer.valueOf(newChannelId));
    if ((localObject != null) && (old != selected))
    {
      // Called first so the host's loading indicator shows the new page's state before it starts
      // loading.
      onLoadingIndicatorChanged((KanDianListViewGroup)localObject);
      ((KanDianListViewGroup)localObject).loadData(this.viewPager.expandedStates);
      if ((localObject instanceof ChannelListViewGroup))
      {
        localObject = ((ChannelListViewGroup)localObject).getChannelAdapter();
        if (localObject != null) {
          ((ChannelListAdapter)localObject).onChannelSelected();
        }
      }
    }
    // The navigation bar's selectChannel is called only for ids in the local channel range.
    if (ReadInJoyUtils.isLocalChannelRange(newChannelId)) {
      this.channelNavigationView.selectChannel(selected);
    }
  }
  
  @Override
  public void onPause()
  {
    // Undoes the start-time registrations, including the observers on two different event
    // dispatchers that happen to share a class name.
    this.viewPager.refreshAllGroups();
    this.videoPlayManager.onPause();
    unregisterNotifyReceiver();
    unregisterContentObserver2();
    ReadInJoyLogicEngineEventDispatcher.getInstance().removeObserver(this.viewPager.engineObserver);
    com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngineEventDispatcher.getInstance().removeObserver(this.viewPager.observer);
    super.onPause();
  }
  
  public void onReload()
  {
    this.viewPager.clearAllGroups();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    this.viewPager.resumeAllGroups();
    // A channel_id extra in the launch intent makes that channel's page be dropped and its cache
    // reset. The extra is then set back to -1 so later resumes do not repeat this.
    Intent intent = getActivity().getIntent();
    int channelId = intent.getIntExtra("channel_id", -1);
    if (channelId != -1)
    {
      Integer channelKey = Integer.valueOf(channelId);
      this.viewPager.onGroupRemoved(channelKey, this.viewPager.getGroup(channelKey));
      this.viewPagerAdapter.resetCache(channelKey);
      intent.putExtra("channel_id", -1);
    }
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // Views are built on the first start only; later starts reuse them.
    if (this.viewPager == null) {
      initViews();
    }
    ReadInJoyLogicEngineEventDispatcher.getInstance().addObserver(this.viewPager.engineObserver);
    com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngineEventDispatcher.getInstance().addObserver(this.viewPager.observer);
    startEngine();
    startEngineListening();
    // The engine's current list is shown right away, and then a fresh list is requested.
    updateChannelList(getChannelListForDisplay());
    loadChannelData();
    registerNotifyReceiver();
    registerContentObserver2();
  }
  
  @Override
  public void onStop()
  {
    // Saves the channel order from the manager view when the screen stops.
    ReadInJoyLogicEngine.getInstance().saveMyChannelIds(this.channelManagerView.getMyChannelIds());
    super.onStop();
  }
  
  public void reportChannelClick(int channelId)
  {
    // Example: clicks on channels 3, 3, 5, 3 send three reports.
    if (this.lastReportedChannelId != channelId)
    {
      this.lastReportedChannelId = channelId;
      ReportController.reportClickEvent(null, "CliOper", "", "", "0X80056AE", "0X80056AE", 0, 0, Integer.toString(channelId), "", "", "");
    }
  }
  
  @Override
  public void scrollToChannel(int index)
  {
    // Indexes past the end of the list are ignored; only the upper bound is checked.
    if ((this.channelList != null) && (index <= this.channelList.size() - 1)) {
      this.channelNavigationView.setSelectedIndex(index, true, true, 2);
    }
  }
  
  @Override
  public void setContainerView(ViewGroup container)
  {
    super.setContainerView(container);
    this.containerView = container;
  }
  
  public void setNavigationIndex(int index)
  {
    this.channelNavigationView.setSelectedIndex(index);
  }
  
  public void setPendingChannelId(int channelId)
  {
    this.pendingChannelId = channelId;
  }
  
  public void startEngine()
  {
    ReadInJoyLogicEngine.getInstance().start();
  }
  
  public void startEngineListening()
  {
    ReadInJoyLogicEngine.getInstance().startListening();
  }
  
  public void onChannelManagerVisibility(boolean visible)
  {
    // The visible flag is not used; the grids are refreshed on every call.
    this.channelManagerView.refreshChannelGrids();
  }
  
  protected void updateChannelList(List<Integer> channelIds)
  {
    // A null or empty list is ignored, and the current pages stay.
    if ((channelIds == null) || (channelIds.size() == 0)) {
      return;
    }
    // The selection is computed from the new list before channelList is replaced, so the pending
    // or current id is looked up in the new order.
    selectCurrentChannel(channelIds);
    this.channelList.clear();
    this.channelList.addAll(channelIds);
    this.viewPagerAdapter.setItems(this.channelList);
    // The pager is moved only when its position differs from the new index.
    if (this.viewPager.getCurrentItem() != this.currentChannelIndex) {
      this.viewPager.setCurrentItem(this.currentChannelIndex);
    }
    this.channelNavigationView.setChannelList(this.channelList, this.currentChannelIndex);
    this.channelManagerView.refreshChannelGrids();
    if (this.channelViewChangeListener != null) {
      this.channelViewChangeListener.setTitleBarClickListener(null);
    }
  }
}
