/*
 * Builds and runs one tab page of a search result screen. It inflates the list layout once, shows
 * a tab's result groups through a SearchResultAdapter, asks SearchProtocol for more results, and
 * sends taps on result items to a browser, jump, view-intent, classification-search or dialog
 * screen while sending statistics reports. getTabView must run before the methods that touch
 * views, app or lebaViewItems, because it fills those fields. setCurrentTab accepts a tab only
 * once per reset, and resetSearch clears the flags and the adapter so the next tab can load.
 * showState sets which of the progress bar, list and empty text is visible, then asks the activity
 * interface to refresh.
 */
package com.tencent.biz.lebasearch.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.biz.lebasearch.BaseSearchFragment;
import com.tencent.biz.lebasearch.BaseSearchFragment.SearchActivityInterface;
import com.tencent.biz.lebasearch.LebaSearchMoreInfoActivity;
import com.tencent.biz.lebasearch.SearchProtocol;
import com.tencent.biz.lebasearch.SearchResultAdapter;
import com.tencent.biz.lebasearch.SearchResultFragment;
import com.tencent.biz.lebasearch.widget.SearchResultViewPagerAdapter.TabItem;
import com.tencent.biz.qqstory.pgc.QQStoryDiscoverSearchDialog;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.JumpActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.contact.addcontact.ClassificationSearchActivity;
import com.tencent.mobileqq.activity.leba.LebaShowListManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.config.struct.LebaViewItem;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.URLUtil;
import com.tencent.widget.XListView;

import cooperation.comic.VipComicReportUtils;
import cooperation.qzone.QZoneHelper;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.DelayedLoadRunnable;
import unnamed.PrimarySearchObserver;
import unnamed.SearchResultScrollListener;
import unnamed.SecondarySearchObserver;

/**
 * Acts as the adapter's click listener, so every tap on a result row or "more" row arrives at
 * onResultItemClicked.
 */
public class SearchResultPageView
  implements SearchResultAdapter.OnResultItemClickedListener
{
  public SearchActivityInterface activityInterface;
  public SearchResultAdapter adapter;
  public QQAppInterface app;
  public TabItem currentTab;
  TextView emptyView;
  BaseSearchFragment fragment;
  /**
   * Written by resetSearch; nothing in this class reads it back.
   */
  public boolean forceReload = false;
  TextView footerText;
  public XListView listView;
  /**
   * Stays null until getTabView fills it, and buildMoreIntent iterates it, so that method needs
   * getTabView to have run first.
   */
  public List lebaViewItems = null;
  Handler mainHandler = new Handler(Looper.getMainLooper());
  ProgressBar progressBar;
  /**
   * Passed as the start offset to SearchProtocol.requestResults, with a page size of 20;
   * resetSearch sets it back to 0, and this class never advances it.
   */
  public int pageOffset = 0;
  public List resultList = new ArrayList();
  public int selectedIndex = 0;
  /**
   * Given to SearchProtocol.requestResults by loadNextPage; the secondary observer is only created
   * here.
   */
  public SearchProtocol.SearchObserver primaryObserver = new PrimarySearchObserver(this);
  public SearchProtocol.SearchObserver secondaryObserver = new SecondarySearchObserver(this);
  /**
   * Guards loadNextPage so that a second request is only sent while the adapter is still empty.
   */
  boolean requested = false;
  public boolean searching = false;
  View rootView = null;
  LinearLayout bottomBar;
  /**
   * Kept so that a dialog still showing from an earlier tap is dismissed before a new one is
   * opened.
   */
  Dialog storyDialog = null;
  /**
   * Makes setCurrentTab a one-shot call until resetSearch clears it.
   */
  boolean tabLoaded = false;
  
  /**
   * Stores the activity interface and the fragment; the fragment's touchListener is attached to
   * the list later, in getTabView.
   */
  public SearchResultPageView(SearchActivityInterface paramSearchActivityInterface, SearchResultFragment paramSearchResultFragment)
  {
    this.activityInterface = paramSearchActivityInterface;
    this.fragment = paramSearchResultFragment;
    this.adapter = new SearchResultAdapter(paramSearchActivityInterface.getActivity(), this.app, paramSearchActivityInterface.getSearchSource(), this);
  }
  
  /**
   * Sends view reports for the groups of one tab, with paramString as the tab id or keyword. A
   * group of type 2049 sends one fixed report. A group of type 4096 with items sends one report
   * per item, carrying its result_id and icon. It then sends one summary report with all ids
   * joined by commas, each followed by a comma, so ids "a" and "b" give "a,b,". Groups of any
   * other type send nothing.
   */
  private void reportResultGroups(String paramString, List paramList)
  {
    for (int i = 0; i < paramList.size(); i++)
    {
      SearchProtocol.Group localGroup = (SearchProtocol.Group)paramList.get(i);
      if (localGroup.type == 2049)
      {
        ReportController.report(null, "dc00899", "Pb_account_lifeservice", "", "0X80067B0", "0X80067B0", 0, 0, "", "", paramString, "");
      }
      else if (localGroup.type == 4096)
      {
        if ((localGroup.items != null) && (localGroup.items.size() != 0))
        {
          int k = localGroup.items.size();
          StringBuffer localStringBuffer = new StringBuffer();
          int j = 0;
          while (j < k)
          {
            SearchProtocol.ResultItem localResultItem = (SearchProtocol.ResultItem)localGroup.items.get(j);
            String str = localResultItem.json.optString("result_id");
            localStringBuffer.append(str + ",");
            VipComicReportUtils.report(this.app, "3024", "1", "30016", "", str, localResultItem.json.optString("icon"));
            j += 1;
          }
          // The fourth argument of the summary report is "3" when the group has a title and "num"
          // when it has none.
          if (!TextUtils.isEmpty(localGroup.title)) {
            VipComicReportUtils.report(this.app, "3024", "1", "30015", "3", localStringBuffer.toString(), localGroup.reportExtra);
          } else {
            VipComicReportUtils.report(this.app, "3024", "1", "30015", "num", localStringBuffer.toString(), localGroup.reportExtra);
          }
        }
        else
        {
          // An empty 4096 group is skipped, and reporting goes on with the next group.
          continue;
        }
      }
    }
  }
  
  /**
   * Builds the intent for a "more" row and adds an "id" extra resolved in two passes over
   * lebaViewItems. The first pass matches lebaSearchResultType against the item's groupType. Only
   * if that finds nothing and the item has a label does the second pass match the label against
   * strResName. If neither pass matches, the intent carries only "url" and "type".
   */
  public Intent buildMoreIntent(SearchResultAdapter.ListItem paramListItem)
  {
    Intent localIntent = new Intent(this.activityInterface.getActivity(), LebaSearchMoreInfoActivity.class);
    localIntent.putExtra("url", paramListItem.url);
    localIntent.putExtra("type", paramListItem.groupType);
    // Resolve the resource id, first by result type, then by resource name
    Iterator localIterator = this.lebaViewItems.iterator();
    int j = 0;
    while (localIterator.hasNext())
    {
      LebaViewItem localLebaViewItem = (LebaViewItem)localIterator.next();
      if ((localLebaViewItem.resource != null) && (localLebaViewItem.resource.lebaSearchResultType == paramListItem.groupType))
      {
        localIntent.putExtra("id", localLebaViewItem.resource.uiResId);
        j = 1;
        break;
      }
    }
    if ((paramListItem.label != null) && (j == 0))
    {
      localIterator = this.lebaViewItems.iterator();
      while (localIterator.hasNext())
      {
        LebaViewItem localLebaViewItem = (LebaViewItem)localIterator.next();
        if ((localLebaViewItem.resource != null) && (paramListItem.label.equals(localLebaViewItem.resource.strResName)))
        {
          localIntent.putExtra("id", localLebaViewItem.resource.uiResId);
          break;
        }
      }
    }
    return localIntent;
  }
  
  /**
   * Static entry point that lets other classes run the private reportResultGroups with a tab id
   * and its groups.
   */
  public static void dispatchResults(SearchResultPageView paramSearchResultPageView, String paramString, List paramList)
  {
    paramSearchResultPageView.reportResultGroups(paramString, paramList);
  }
  
  /**
   * The first call inflates the layout, caches the views, app and lebaViewItems, and attaches the
   * scroll listener and adapter. Later calls reuse rootView. Every call passes the tab to
   * setCurrentTab, which ignores it until resetSearch has cleared tabLoaded.
   */
  public View getTabView(Context paramContext, TabItem paramTabItem)
  {
    if (this.rootView == null)
    {
      View localView = LayoutInflater.from(paramContext).inflate(2130969331, null);
      this.listView = ((XListView)localView.findViewById(2131363824));
      this.progressBar = ((ProgressBar)localView.findViewById(2131365844));
      this.emptyView = ((TextView)localView.findViewById(2131363825));
      // Touches on the list are forwarded to the fragment's listener.
      this.listView.setOnTouchListener(this.fragment.touchListener);
      this.footerText = ((TextView)localView.findViewById(2131365843));
      // The footer starts hidden (8 is View.GONE), and showState reveals it later.
      this.footerText.setVisibility(8);
      this.bottomBar = ((LinearLayout)localView.findViewById(2131365845));
      this.app = ((QQAppInterface)BaseApplicationImpl.getApplication().getRuntime());
      this.lebaViewItems = LebaShowListManager.getInstance().getViewItems();
      this.rootView = localView;
      this.listView.setOnScrollListener(new SearchResultScrollListener(this));
      this.listView.setAdapter(this.adapter);
    }
    setCurrentTab(paramTabItem);
    return this.rootView;
  }
  
  public void hideFooter(int paramInt)
  {
    this.footerText.setVisibility(8);
  }
  
  /**
   * A request is sent only when there is a tab, its total is not 0, and either no request has been
   * made yet or the adapter holds no rows. For example, a second call with rows already shown
   * sends no request. Even then, because requested is still true, the page_tag report is sent
   * again and the view is refreshed.
   */
  public void loadNextPage()
  {
    boolean bool;
    if (this.adapter.getCount() == 0) {
      bool = true;
    } else {
      bool = false;
    }
    if ((this.currentTab != null) && ((!this.requested) || (bool)) && (this.currentTab.total != 0))
    {
      SearchProtocol.requestResults(this.app, this.activityInterface.getActivity(), this.primaryObserver, this.currentTab.tabId, this.lebaViewItems, this.pageOffset, 20, this.currentTab.total);
      // State 1 shows the progress bar and hides the list until results arrive.
      showState(1);
      this.searching = true;
      this.requested = true;
    }
    if ((this.requested) && (this.currentTab != null))
    {
      // search_ver is read from the shared preferences file named after the account, and it
      // defaults to an empty string.
      String str = BaseApplicationImpl.getApplication().getSharedPreferences(this.app.getAccount(), 0).getString("search_ver", "");
      ReportController.report(this.app, "dc00899", "Grp_search", "", "search_result", "page_tag", 0, 0, this.currentTab.tabId, this.currentTab.total + "", null, str);
    }
    this.activityInterface.updateView(null);
  }
  
  /**
   * Handles a tap on a result row. The branch is chosen by groupType and kind, and the first match
   * wins, so a row of group 1024 with kind 1 never reaches the general kind-1 branch. After any
   * branch, every non-null row also gets the extra-map report, the 0X8004B24 report and the
   * LebaSearchResultClick event.
   */
  @Override
  public void onResultItemClicked(SearchResultAdapter.ListItem paramListItem)
  {
    if (paramListItem == null) {
      return;
    }
    String str = BaseApplicationImpl.getApplication().getSharedPreferences(this.app.getAccount(), 0).getString("search_ver", "");
    // Rows of group 1024 with kind 1 open their jump_url through QZoneHelper with the current uin
    // and nickname. The URL's "a" parameter is then reported as a code: "4" gives 1, "311" gives
    // 2, "2" gives 3, and any other value gives 4.
    if ((paramListItem.groupType == 1024) && (paramListItem.kind == 1))
    {
      String localJumpUrl = ((JSONObject)paramListItem.data).optString("jump_url");
      if (!TextUtils.isEmpty(localJumpUrl))
      {
        QZoneHelper.UserInfo localUserInfo = QZoneHelper.UserInfo.create();
        localUserInfo.uin = this.app.getCurrentAccountUin();
        localUserInfo.nickname = this.app.getCurrentNickname();
        QZoneHelper.forwardToQzone(this.activityInterface.getActivity(), localUserInfo, localJumpUrl.trim(), "SearchActivity", -1);
        Map localMap = URLUtil.parseUrlParams(localJumpUrl);
        String localAction = null;
        if (localMap != null) {
          localAction = (String)localMap.get("a");
        }
        if (localAction != null)
        {
          int i;
          if (localAction.equals("4")) {
            i = 1;
          } else if (localAction.equals("311")) {
            i = 2;
          } else if (localAction.equals("2")) {
            i = 3;
          } else {
            i = 4;
          }
          new LpReportInfo_pf00064(464, 2, i).reportImediately();
        }
      }
      // The clk_tag report is skipped when the current tab's total is 0.
      if (this.currentTab.total != 0) {
        ReportController.report(this.app, "dc00899", "Grp_search", "", "search_result", "clk_tag", 0, 0, this.currentTab.tabId, paramListItem.groupType + "", paramListItem.position + 1 + "", str);
      }
    }
    else if ((paramListItem.groupType == 2049) && (paramListItem.kind == 2))
    {
      Intent localIntent = new Intent();
      String localKeyword = this.activityInterface.getKeyword();
      localIntent.putExtra("last_key_words", localKeyword);
      localIntent.putExtra("from_key", 5);
      localIntent.putExtra(ClassificationSearchActivity.KEY_SEARCH_TYPE, ClassificationSearchActivity.SEARCH_TYPE_PUBLIC_ACCOUNT);
      localIntent.putExtra("fromType", 15);
      localIntent.setClass(this.activityInterface.getActivity(), ClassificationSearchActivity.class);
      ClassificationSearchActivity.startSearch(this.activityInterface.getActivity(), localIntent, localKeyword);
      int i = 0;
      // Finds the position of the row's group in the current tab. If the group is not there, i
      // becomes -1, so the reported position i + 1 is "0".
      for (;;)
      {
        if (i >= this.currentTab.groups.size())
        {
          i = -1;
          break;
        }
        if (paramListItem.groupType == ((SearchProtocol.Group)this.currentTab.groups.get(i)).type) {
          break;
        }
        i += 1;
      }
      String str1 = this.currentTab.tabId;
      String str2 = paramListItem.groupType + "";
      ReportController.report(this.app, "dc00899", "Grp_search", "", "search_result", "clk_more", 0, 0, str1, str2, i + 1 + "", "");
    }
    else if (paramListItem.kind == 1)
    {
      JSONObject localJSONObject = (JSONObject)paramListItem.data;
      String localJumpUrl = localJSONObject.optString("jump_url");
      if (!TextUtils.isEmpty(localJumpUrl))
      {
        localJumpUrl = localJumpUrl.trim();
        if ((!localJumpUrl.startsWith("http:")) && (!localJumpUrl.startsWith("https:")))
        {
          if (localJumpUrl.startsWith("qapp://"))
          {
            Intent localIntent = new Intent();
            localIntent.setData(Uri.parse(localJumpUrl));
            localIntent.setClass(this.activityInterface.getActivity(), JumpActivity.class);
            this.activityInterface.getActivity().startActivity(localIntent);
          }
          else
          {
            Intent localIntent = new Intent();
            localIntent.setData(Uri.parse(localJumpUrl));
            localIntent.setAction("android.intent.action.VIEW");
            this.activityInterface.getActivity().startActivity(localIntent);
          }
        }
        else
        {
          Intent localIntent = new Intent(this.activityInterface.getActivity(), QQBrowserActivity.class);
          localIntent.putExtra("articalChannelId", 13);
          localIntent.putExtra("url", localJumpUrl);
          this.activityInterface.getActivity().startActivity(localIntent);
        }
        if (QLog.isColorLevel()) {
          QLog.d("Q.lebatab.searchResult", 2, "click detail : jumpUrl = " + localJumpUrl);
        }
      }
      else if (QLog.isColorLevel())
      {
        QLog.d("Q.lebatab.searchResult", 2, " onResultItemClicked jumpUrl is empty ");
      }
      if (this.currentTab.total != 0) {
        ReportController.report(this.app, "dc00899", "Grp_search", "", "search_result", "clk_tag", 0, 0, this.currentTab.tabId, paramListItem.groupType + "", paramListItem.position + 1 + "", str);
      }
      // Only group 4096 sends the extra detail-click report, with the row's result_id and icon and
      // the code "1".
      if (paramListItem.groupType == 4096) {
        reportResultClick(localJSONObject, "1");
      }
    }
    else if (paramListItem.kind == 2)
    {
      String localUrl = paramListItem.url;
      if (paramListItem.groupType == 536870912)
      {
        String localKeyword = this.activityInterface.getKeyword();
        if ((this.storyDialog != null) && (this.storyDialog.isShowing())) {
          this.storyDialog.dismiss();
        }
        this.storyDialog = new QQStoryDiscoverSearchDialog(this.app, this.activityInterface.getActivity(), false, null, localKeyword);
        this.storyDialog.show();
        if (QLog.isColorLevel()) {
          QLog.w("Q.lebatab.searchResult", 2, "QQStoryDiscoverSearchDialog show----");
        }
      }
      else if (!TextUtils.isEmpty(localUrl))
      {
        localUrl = localUrl.trim();
        if ((!localUrl.startsWith("http:")) && (!localUrl.startsWith("https:")))
        {
          if (localUrl.startsWith("qapp://"))
          {
            Intent localIntent = new Intent();
            localIntent.setData(Uri.parse(localUrl));
            localIntent.setClass(this.activityInterface.getActivity(), JumpActivity.class);
            this.activityInterface.getActivity().startActivity(localIntent);
          }
          else
          {
            Intent localIntent = new Intent();
            localIntent.setData(Uri.parse(localUrl));
            localIntent.setAction("android.intent.action.VIEW");
            this.activityInterface.getActivity().startActivity(localIntent);
          }
        }
        else
        {
          Intent localIntent = buildMoreIntent(paramListItem);
          this.activityInterface.getActivity().startActivity(localIntent);
        }
        if (QLog.isColorLevel()) {
          QLog.d("Q.lebatab.searchResult", 2, "click more: jump_url = " + localUrl);
        }
      }
      int i = 0;
      for (;;)
      {
        if (i >= this.currentTab.groups.size())
        {
          i = -1;
          break;
        }
        if (paramListItem.groupType == ((SearchProtocol.Group)this.currentTab.groups.get(i)).type) {
          break;
        }
        i += 1;
      }
      String str1 = this.currentTab.tabId;
      String str2 = paramListItem.groupType + "";
      ReportController.report(this.app, "dc00899", "Grp_search", "", "search_result", "clk_more", 0, 0, str1, str2, i + 1 + "", "");
      if (paramListItem.groupType == 4096) {
        // With no JSON, reportResultClick sends empty result_id and icon, and the code "2" marks a
        // "more" click.
        reportResultClick(null, "2");
      }
    }
    // A non-empty Map in extra is reported as one underscore-joined string: time, searchId, search
    // type, account, docid, posid and click type. A missing key appends the text "null".
    if ((paramListItem.extra != null) && ((paramListItem.extra instanceof Map)))
    {
      Map localMap = (Map)paramListItem.extra;
      if (localMap.size() > 0)
      {
        String str2 = (String)localMap.get("key_docid");
        String str1 = (String)localMap.get("key_posid");
        String str3 = (String)localMap.get("key_clicktype");
        String str4 = (String)localMap.get("key_keyword");
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(System.currentTimeMillis()).append("_").append(SearchProtocol.searchId).append("_").append(this.activityInterface.getSearchType()).append("_").append(this.app.getAccount()).append("_").append(str2).append("_").append(str1).append("_").append(str3);
        ReportController.report(this.app, "CliOper", "", "", "0X80059E0", "0X80059E0", 0, 0, "", "", str4, localStringBuffer.toString());
      }
    }
    // For search types 6 and 4 the report tag is sent as null instead of the interface's report
    // tag.
    if ((this.activityInterface.getSearchType() != 6) && (this.activityInterface.getSearchType() != 4)) {
      ReportController.report(this.app, "CliOper", "", "", "0X8004B24", "0X8004B24", 0, 0, this.activityInterface.getReportTag(), this.activityInterface.getSearchType() + "", paramListItem.label, SearchProtocol.searchId + "");
    } else {
      ReportController.report(this.app, "CliOper", "", "", "0X8004B24", "0X8004B24", 0, 0, null, this.activityInterface.getSearchType() + "", paramListItem.label, SearchProtocol.searchId + "");
    }
    HashMap localHashMap = new HashMap();
    localHashMap.put("from", String.valueOf(this.activityInterface.getSearchType()));
    StatisticCollector.getInstance(BaseApplicationImpl.getApplication()).collectEvent(this.app.getCurrentAccountUin(), "LebaSearchResultClick", true, 0L, 0L, localHashMap, "", false);
  }
  
  public void reportResultClick(JSONObject paramJSONObject, String paramString)
  {
    String str1;
    String str2;
    if (paramJSONObject != null)
    {
      str2 = paramJSONObject.optString("result_id");
      str1 = paramJSONObject.optString("icon");
    }
    else
    {
      str1 = "";
      str2 = "";
    }
    VipComicReportUtils.report(this.app, "3024", "2", "40081", paramString, str2, str1);
  }
  
  /**
   * Returns the page to its first-load state: setCurrentTab accepts a tab again and loadNextPage
   * may request from offset 0. The adapter's rows are cleared if the adapter exists.
   */
  public void resetSearch(boolean paramBoolean)
  {
    this.tabLoaded = false;
    this.pageOffset = 0;
    this.requested = false;
    this.searching = false;
    this.forceReload = paramBoolean;
    if (this.adapter != null) {
      this.adapter.clear();
    }
  }
  
  /**
   * The load is posted to the main thread's handler 50 ms later, so it never runs inside the
   * current call.
   */
  public void scheduleDelayedLoad()
  {
    this.mainHandler.postDelayed(new DelayedLoadRunnable(this), 50L);
  }
  
  /**
   * For a tab of type 0 that has groups, the groups go into the adapter and are reported. An empty
   * group list shows the empty state and returns early, so no delayed load is scheduled. In all
   * other cases the delayed load is scheduled, and tabType is reused as the state code, so type 0
   * shows the list and type 1 shows progress.
   */
  protected void setCurrentTab(TabItem paramTabItem)
  {
    if (!this.tabLoaded)
    {
      this.tabLoaded = true;
      this.currentTab = paramTabItem;
      if ((this.currentTab.tabType == 0) && (this.currentTab.groups != null))
      {
        if (QLog.isColorLevel()) {
          QLog.d("Q.lebatab.searchResult", 2, "results: " + this.currentTab.groups.size());
        }
        List localList = this.currentTab.groups;
        if (localList.size() == 0)
        {
          showState(-1);
          return;
        }
        this.adapter.setData(this.currentTab, localList, false, false);
        reportResultGroups(paramTabItem.tabId, localList);
      }
      scheduleDelayedLoad();
      showState(paramTabItem.tabType);
    }
  }
  
  /**
   * Codes: 1 shows loading, 0 shows the list, and -1 and -2 show the empty text with two different
   * strings. Values 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE, so a footer set to 4 keeps
   * its space. Any other code changes no views but still refreshes the activity.
   */
  public void showState(int paramInt)
  {
    switch (paramInt)
    {
    default: 
      break;
    case 1: 
      this.progressBar.setVisibility(0);
      this.listView.setVisibility(8);
      this.emptyView.setVisibility(8);
      this.footerText.setVisibility(4);
      break;
    case 0: 
      this.progressBar.setVisibility(8);
      this.emptyView.setVisibility(8);
      this.listView.setVisibility(0);
      this.footerText.setVisibility(0);
      break;
    case -1: 
      this.progressBar.setVisibility(8);
      this.listView.setVisibility(8);
      this.emptyView.setVisibility(0);
      this.footerText.setVisibility(4);
      this.emptyView.setText(2131430719);
      break;
    case -2: 
      this.progressBar.setVisibility(8);
      this.listView.setVisibility(8);
      this.emptyView.setVisibility(0);
      this.footerText.setVisibility(4);
      this.emptyView.setText(2131430720);
    }
    this.activityInterface.updateView(null);
  }
}
