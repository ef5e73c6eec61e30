/*
 * Drives a two-section list of troop stories, paging through two troop lists and fetching video
 * summaries only for troops whose cached entry is missing or stale. setTroopLists receives the
 * lists and starts paging. onLoadMore drains the first list before the second, and loadNextPage
 * takes up to 20 troops at a time, putting placeholder entities into snapListMap before
 * requestVideoList sends the batch. The batch observer fills those entities and calls
 * onVideoListLoaded, which moves the list's cursor, collects entities that have stories and pushes
 * them to the view. isLoadingPage keeps one page request out at a time, and onRefresh resets
 * cursors and collected entities before asking for the group list again.
 */
package com.tencent.biz.qqstory.troop.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.biz.ProtoUtils;
import com.tencent.biz.qqstory.model.item.HotTopicItem;
import com.tencent.biz.qqstory.model.item.RecommendItem;
import com.tencent.biz.qqstory.model.item.StoryItem;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.pb.qqstory_group$ReqGetGroupDynamicVideoInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_group$ReqGetGroupList;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.playvideo.StoryPlayVideoActivity;
import com.tencent.biz.qqstory.storyHome.qqstorylist.MyStorys;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.MyStoryListEventListener;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.troop.TroopStoryManager;
import com.tencent.biz.qqstory.troop.memories.TroopStoryMemoriesActivity;
import com.tencent.biz.qqstory.utils.NetworkUtils;
import com.tencent.biz.qqstory.view.widget.FullScreenEmptyView;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.widget.QQToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.GroupListCallback;

public class TroopStoryListPresenter
  implements MyStoryListEventListener
{
  /**
   * Cursor into firstTroopInfos: troops before it have been paged, and only onVideoListLoaded
   * moves it forward.
   */
  public int firstIndex;
  public TroopStoryListView listView;
  /**
   * Set by setTroopLists; onRefresh and onLoadMore expect both lists to be set before they run.
   */
  public ArrayList<TroopStoryListPresenter$TroopStoryTroopInfo> firstTroopInfos;
  /**
   * Set by onRefresh and cleared by onVideoListLoaded once it has told the view the refresh is
   * over.
   */
  public boolean isRefreshing;
  /**
   * True while a batch request is out; onLoadMore returns early while it is set.
   */
  public boolean isLoadingPage;
  public int secondIndex;
  public ArrayList<TroopStoryListPresenter$TroopStoryTroopInfo> secondTroopInfos;
  /**
   * Entities with at least one story, in troop-list order, collected page by page and passed whole
   * to the view.
   */
  public ArrayList<TroopStorySnapListEntity> firstEntities = new ArrayList<>();
  public ArrayList<TroopStorySnapListEntity> secondEntities = new ArrayList<>();
  protected TroopStoryListPresenter$BatchGetTroopStoryListObjserver batchObserver = new TroopStoryListPresenter$BatchGetTroopStoryListObjserver(this);
  /**
   * Troop uin to entity. It is seeded from the manager's cache, given placeholders by
   * loadNextPage, and filled or pruned by the batch observer. It is not cleared on refresh, so a
   * troop whose sequence is unchanged is not fetched again.
   */
  protected HashMap<Long, TroopStorySnapListEntity> snapListMap = new HashMap<>();
  /**
   * Makes the exp_merge report fire once per presenter, with code 1, 2 or 3 set by whichever
   * outcome comes first.
   */
  public boolean needReportExposure = true;
  public Context context;
  public QQAppInterface app;
  public TroopStoryManager troopStoryManager;
  public List<TroopStorySnapListEntity> cachedSnapLists;
  
  public TroopStoryListPresenter(Context paramContext)
  {
    PreciseLogCat_raven.getInstance().traceStatic("+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax9adwl/NzIN4yqA6V9rYRNUKo79USxYaxxpg5aMGruWRTLPCsQ73rQA=");
    this.context = paramContext;
    this.app = PlayModeUtils.getAppInterface();
    this.troopStoryManager = ((TroopStoryManager)this.app.getManager(207));
    // Cached entities seed the map so loadNextPage can skip troops whose cached sequence still
    // matches.
    this.cachedSnapLists = this.troopStoryManager.getCachedSnapLists();
    if ((this.cachedSnapLists != null) && (this.cachedSnapLists.size() > 0)) {
      for (int i = 0; i < this.cachedSnapLists.size(); i++)
      {
        TroopStorySnapListEntity localTroopStorySnapListEntity = this.cachedSnapLists.get(i);
        this.snapListMap.put(localTroopStorySnapListEntity.mTroopUin, localTroopStorySnapListEntity);
      }
    }
  }
  
  /**
   * This and the other listener callbacks below, apart from onRefresh and onLoadMore, only record
   * a trace and change no state.
   */
  @Override
  public void onMyStoryClick(MyStorys paramMyStorys, View paramView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax97qKPjkSwBEVKxXpdBixD234wpMR0217CUsk6mpMTLX9aVHW5LOA+4=");
  }
  
  @Override
  public void onRefreshStateChanged(boolean paramBoolean)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax6nEHP7qW9rdwm6xYuhXZk9osIw/z8lhbvbU59Kh+sLBgEGUUU4mxZA=");
  }
  
  @Override
  public void onVideoItemClick(int paramInt, StoryVideoItem paramStoryVideoItem, View paramView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax97qKPjkSwBE+xwiwKi15SBBF+1TlUIQogRDxtW8ryv9gQDFdCFjhWfKOixQNS2TciJQfx/oAfyL");
  }
  
  @Override
  public void onStoryItemClick(int paramInt, StoryItem paramStoryItem, View paramView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax97qKPjkSwBEZyQhg4be7HAHdNulvBkn1VTDBB5QQ5KsfpBoQX4fAqVWpAkkSw+jbQ==");
  }
  
  @Override
  public void onStoryItemLongClick(int paramInt, StoryItem paramStoryItem, View paramView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax97qKPjkSwBEdXchbGItDlef+k6D2eogbVTDBB5QQ5KsfpBoQX4fAqVWpAkkSw+jbQ==");
  }
  
  @Override
  public void onStoryGroupClick(long paramLong, String paramString1, String paramString2, View paramView, int paramInt, StoryItem paramStoryItem)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax97qKPjkSwBEdXchbGItDle1mJlaf8TuB3bCLpgYtUoDAjkbEwhR0hSjSYXYfqjpoka8r/HwzaigkV/vWigg9CbJXn6oTksdsA==");
  }
  
  @Override
  public void onStoryItemShow(int paramInt, View paramView, StoryItem paramStoryItem)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax/eGQNCPc+tfDZhrfVWXRmiN7Uf6eY1LpYrS9F6b/5CDNCCQ1AGAYQ4ya7Rk3pNFOVat2nJymIwG");
  }
  
  @Override
  public void onStoryItemHide(int paramInt, View paramView, StoryItem paramStoryItem)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax/eGQNCPc+tfDZhrfVWXRmisoAnnEwm3AYrS9F6b/5CDNCCQ1AGAYQ4ya7Rk3pNFOVat2nJymIwG");
  }
  
  @Override
  public void onRecommendItemClick(int paramInt, RecommendItem paramRecommendItem, View paramView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax97qKPjkSwBEyG5DeQip4qM8semHeve/vr5dMiC5E5xpjhVZAliAnZVFsG0zHuotWVOLW8LbiogAnivA/P4xVL0=");
  }
  
  @Override
  public void onRecommendItemLongClick(int paramInt, RecommendItem paramRecommendItem, View paramView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax97qKPjkSwBEY1Z1wsxF5GxyU79TfikkfDyx6Yd697++vl0yILkTnGmOFVkCWICdlUWwbTMe6i1ZU4tbwtuKiACeK8D8/jFUvQ==");
  }
  
  @Override
  public void onHotTopicItemClick(int paramInt, HotTopicItem paramHotTopicItem, View paramView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYaxx8e3gi0A3s42MsI4wGhxY+0HzHOLXOAEEvZr0967SjXPhvcWTA6ZJBWpAkkSw+jbQ==");
  }
  
  @Override
  public void onVideoItemLongClick(int paramInt, StoryVideoItem paramStoryVideoItem, View paramView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax97qKPjkSwBEVKxXpdBixD28cXUy1j6G/akXT9XdYM2+gQDFdCFjhWfKOixQNS2TciJQfx/oAfyL");
  }
  
  @Override
  public void onRefresh()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYaxxXMqZtgZyhIQUY0Xy5VKq4mEvibSe0+4w==");
    // Offline, the pull is ended at once through onRefreshComplete and nothing is reset.
    if (NetworkUtils.isNetworkAvailable(this.context))
    {
      this.isRefreshing = true;
      this.firstTroopInfos.clear();
      this.secondTroopInfos.clear();
      this.firstEntities.clear();
      this.secondEntities.clear();
      this.firstIndex = 0;
      this.secondIndex = 0;
      // Clearing the flag keeps a request sent before the refresh from blocking the first page of
      // the new lists.
      this.isLoadingPage = false;
      // The group list reply is handled by GroupListCallback.
      requestGroupList();
    }
    else
    {
      QQToast.makeText(this.context, 1, "当前网络不可用，请检查你的网络设置", 0).show();
      this.listView.onRefreshComplete(true, true);
    }
  }
  
  @Override
  public void onLoadMore()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax1YIbbC+OjWZKdOfZaJ1DVWeRq8IL8Tv4w==");
    if (this.isLoadingPage) {
      return;
    }
    // The first list is paged to its end before the second is touched, and type 0 or 1 travels
    // with the request so the reply moves the matching cursor. For example, with 45 troops in the
    // first list, pages start at 0, 20 and 40, and only then does the second list begin. With both
    // cursors at the end, nothing happens.
    if (this.firstTroopInfos.size() > this.firstIndex) {
      loadNextPage(0, this.firstIndex, this.firstTroopInfos);
    } else if (this.secondTroopInfos.size() > this.secondIndex) {
      loadNextPage(1, this.secondIndex, this.secondTroopInfos);
    }
  }
  
  /**
   * count is the number of troops scanned, not the number requested, so onVideoListLoaded walks
   * the whole window. For a list of 25 troops and paramStart 20, it scans indexes 20 to 24, count
   * is 5, and only the stale ones among them are sent.
   */
  private void loadNextPage(int paramType, int paramStart, ArrayList<TroopStoryListPresenter$TroopStoryTroopInfo> paramList)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax7JbVnvFfVt8O1wJ4/m+B6emfX/UZgV+AHNSFuPNqgZgP6nfkTw02jM=");
    ArrayList<Long> localTroopUins = new ArrayList<>();
    int index = paramStart;
    int count = 0;
    // Up to 20 troops per page; only those with no cached entry or a changed sequence are requested.
    while (index < paramList.size() && index < paramStart + 20)
    {
      TroopStoryListPresenter$TroopStoryTroopInfo localTroopInfo = paramList.get(index);
      if ((this.snapListMap.get(localTroopInfo.mTroopUin) == null)
          || (this.snapListMap.get(Long.valueOf(localTroopInfo.mTroopUin)).mSeq != localTroopInfo.mSeq))
      {
        // The placeholder carries the new sequence and no story list, so the observer has an
        // entity to fill and onVideoListLoaded skips it until stories arrive.
        TroopStorySnapListEntity localEntity = new TroopStorySnapListEntity();
        localEntity.mSeq = localTroopInfo.mSeq;
        localEntity.mTroopUin = localTroopInfo.mTroopUin;
        this.snapListMap.put(localTroopInfo.mTroopUin, localEntity);
        localTroopUins.add(Long.valueOf(localTroopInfo.mTroopUin));
      }
      index++;
      count++;
    }
    if (localTroopUins.size() > 0) {
      this.isLoadingPage = true;
      requestVideoList(paramType, count, localTroopUins);
    } else {
      // With nothing stale, the page completes at once from cached entities with no network call.
      onVideoListLoaded(paramType, count);
    }
  }
  
  @Override
  public void onVideoItemExpose(int paramInt, StoryVideoItem paramStoryVideoItem)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax97qKPjkSwBEPwzkIhEiZmgw4Y/1Iqfxzb8GAnlIN5HEuRBRCGeDgbYIWPLQbK1iQA==");
  }
  
  @Override
  public void onItemExpose(int paramInt)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax97qKPjkSwBELYs8lJdlebuhkbMRf7Asu+J6Nqqw11DxehoDXaA2194=");
  }
  
  @Override
  public void onDataLoadStart()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax97qKPjkSwBErqBT2R5cN71pLpVbJEVvWBpYeQwo6i2WnivA/P4xVL0=");
  }
  
  @Override
  public void onDataLoadEnd()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax97qKPjkSwBErqBT2R5cN71pLpVbJEVvWG9qAzlznZWKbypEsuDp1fE=");
  }
  
  public void openTroopMemories(TroopStorySnapListEntity paramTroopStorySnapListEntity)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax97qKPjkSwBEv/wsDJVCSlgXUb4DJ7Ad5K3fO8Ls5/zqx9JOEkcMobPr+QEyodmJ5i7CGq1gjpVH");
    TroopStoryMemoriesActivity.start(this.context, paramTroopStorySnapListEntity.mTroopUin, 1006);
    // Each open is reported twice, as a head click and as an all click.
    ReportController.report(PlayModeUtils.getAppInterface(), "dc00899", "grp_story", "", "grp_help", "clk_head", 0, 0, "", "", "", "");
    ReportController.report(PlayModeUtils.getAppInterface(), "dc00899", "grp_story", "", "grp_help", "clk_all", 0, 0, "", "", "", "");
  }
  
  public void playVideo(View paramView, long paramLong, List paramList, int paramInt)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax97qKPjkSwBEnpzDuoollwwednohH2YUrojLMmvuKYLge0KmSMPz9VHJcj2VnBGFni7CGq1gjpVH");
    StoryPlayVideoActivity.start(this.context, paramView, paramLong, paramList, paramInt);
    ReportController.report(PlayModeUtils.getAppInterface(), "dc00899", "grp_story", "", "grp_help", "clk_play", 0, 0, "", "", "", "");
    StoryReportor.report("story_grp", "clk_video", 2, 0, new String[0]);
  }
  
  public void setListView(TroopStoryListView paramTroopStoryListView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax7k7Dii53PiM+zz9pH7r1AaIFQv0UvrCkrxn6RNF1aqfCspXToONoJ8=");
    this.listView = paramTroopStoryListView;
  }
  
  public void onGroupListError(int paramInt, String paramString)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax3iyj/Ktq0GI9Tsq8NNKFgUaM8fYKL7cki7CGq1gjpVH");
    // The empty view is shown only when neither troop list holds any troop, so content already in
    // the view stays visible.
    if (((this.firstTroopInfos == null) || (this.firstTroopInfos.size() == 0)) && ((this.secondTroopInfos == null) || (this.secondTroopInfos.size() == 0))) {
      ((FullScreenEmptyView)this.listView.getEmptyView()).setViewType(4);
    }
    if (this.needReportExposure)
    {
      this.needReportExposure = false;
      ReportController.report(PlayModeUtils.getAppInterface(), "dc00899", "grp_story", "", "grp_help", "exp_merge", 0, 0, "3", "", "", "");
    }
  }
  
  public void setTroopLists(ArrayList<TroopStoryListPresenter$TroopStoryTroopInfo> paramArrayList1, ArrayList<TroopStoryListPresenter$TroopStoryTroopInfo> paramArrayList2)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax7HTXJRUL+KNBi3z2qBhnxwF8HUH6xuJcJp1Asq1f+TJOEk8BPvbcvGktMeg98iI1w==");
    // The lists are kept as given, and onRefresh later clears these same objects.
    this.firstTroopInfos = paramArrayList1;
    this.secondTroopInfos = paramArrayList2;
    if ((this.firstTroopInfos.size() == 0) && (this.secondTroopInfos.size() == 0))
    {
      ((FullScreenEmptyView)this.listView.getEmptyView()).setViewType(4);
      if (this.needReportExposure)
      {
        this.needReportExposure = false;
        ReportController.report(PlayModeUtils.getAppInterface(), "dc00899", "grp_story", "", "grp_help", "exp_merge", 0, 0, "1", "", "", "");
      }
    }
    else
    {
      // Paging starts from the current cursors, which are 0 on a first load and after onRefresh.
      onLoadMore();
      if (this.needReportExposure)
      {
        this.needReportExposure = false;
        ReportController.report(PlayModeUtils.getAppInterface(), "dc00899", "grp_story", "", "grp_help", "exp_merge", 0, 0, "2", "", "", "");
      }
    }
  }
  
  public void requestGroupList()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYaxz3WXEHWm/aViIz9JnnZgwbBG6s+1RwYzxwsG/YWV10k");
    qqstory_group$ReqGetGroupList localReqGetGroupList = new qqstory_group$ReqGetGroupList();
    ProtoUtils.sendRequest(this.app, new GroupListCallback(this), localReqGetGroupList.toByteArray(), "StoryGroupSvc.get_dynamic_group_list");
  }
  
  public void requestVideoList(int paramInt1, int paramInt2, ArrayList<Long> paramArrayList)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax8J31GcPmRNqKAzxCktWh6rKoDpX2thE1SH4fZ1lTHBZnN4eIobQ7WCR9XT6F0BhpA==");
    qqstory_group$ReqGetGroupDynamicVideoInfo localReqGetGroupDynamicVideoInfo = new qqstory_group$ReqGetGroupDynamicVideoInfo();
    localReqGetGroupDynamicVideoInfo.group_list.addAll(paramArrayList);
    // Type and count travel in the Bundle under the keys onResponse reads, so the reply can be
    // matched to its list and window without other state.
    Bundle localBundle = new Bundle();
    localBundle.putInt("troop_story_req_type", paramInt1);
    localBundle.putInt("troop_story_req_troopuin_count", paramInt2);
    ProtoUtils.sendRequestWithExtras(PlayModeUtils.getAppInterface(), this.batchObserver, localReqGetGroupDynamicVideoInfo.toByteArray(), "StoryGroupSvc.get_dynamic_video_list", localBundle);
  }
  
  /**
   * Walks the window that starts at the list's current cursor, which equals the paramStart
   * loadNextPage used, since only this method moves the cursor. For example, firstIndex 20,
   * paramInt2 5 and 25 troops give end 25: troops 20 to 24 with stories join firstEntities, and
   * firstIndex becomes 25.
   */
  public void onVideoListLoaded(int paramInt1, int paramInt2)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WyqA6V9rYRNUKo79USxYax3ab++NaP+gyvQ1KZN+bMn1OHAFIF81RCw==");
    this.isLoadingPage = false;
    if (paramInt1 == 0)
    {
      // The walk stops at the list size, since the list may have changed since loadNextPage.
      int end = Math.min(this.firstIndex + paramInt2, this.firstTroopInfos.size());
      for (int index = this.firstIndex; index < end; index++)
      {
        TroopStorySnapListEntity localEntity = this.snapListMap.get(this.firstTroopInfos.get(index).mTroopUin);
        if ((localEntity != null) && (localEntity.mStoryList != null) && (localEntity.mStoryList.size() > 0)) {
          this.firstEntities.add(localEntity);
        }
      }
      this.firstIndex = end;
    }
    else
    {
      int end = Math.min(this.secondIndex + paramInt2, this.secondTroopInfos.size());
      for (int index = this.secondIndex; index < end; index++)
      {
        TroopStorySnapListEntity localEntity = this.snapListMap.get(this.secondTroopInfos.get(index).mTroopUin);
        if ((localEntity != null) && (localEntity.mStoryList != null) && (localEntity.mStoryList.size() > 0)) {
          this.secondEntities.add(localEntity);
        }
      }
      this.secondIndex = end;
    }
    // These flags tell the view whether each list has been paged to its end; for example, bool1 is
    // true once firstIndex reaches 25 in a 25-troop list.
    boolean bool1 = this.firstIndex == this.firstTroopInfos.size();
    boolean bool2 = this.secondIndex == this.secondTroopInfos.size();
    // A refresh is reported as finished when its first page completes.
    if (this.isRefreshing)
    {
      this.listView.onRefreshComplete(true, this.isRefreshing);
      this.isRefreshing = false;
    }
    // The view gets the whole collected lists, not just this page; if neither list has a troop
    // with stories, the empty view is shown instead.
    if ((this.firstEntities.size() == 0) && (this.secondEntities.size() == 0)) {
      ((FullScreenEmptyView)this.listView.getEmptyView()).setViewType(4);
    } else {
      this.listView.setData(bool1, this.firstEntities, bool2, this.secondEntities);
    }
  }
}
