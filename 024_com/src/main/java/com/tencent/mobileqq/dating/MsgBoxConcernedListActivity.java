/*
 * Shows a pageable list of followed users' feed posts, with pull-to-refresh at the top and a
 * load-more footer at the bottom. Pages come from MsgBoxConcernedListDataLoader through
 * requestConcernedList, whose loading, refreshing and lastSeq fields gate and position each
 * request; the load callback is handed the activity itself. The adapter renders the rows and sends
 * face and delete taps back to onClick, while onItemClick opens a post's jump URL. Hiding a post
 * goes through a popup menu and deleteFeed, which drops the row locally before the server is
 * asked. Entering, leaving and each user action are reported for statistics along the way.
 */
package com.tencent.mobileqq.dating;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.biz.pubaccount.util.PublicAccountUtil;
import com.tencent.mobileqq.activity.JumpActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.nearby.profilecard.NearbyPeopleProfileActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.utils.JumpParser;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.PopupMenuDialog;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConcernedListLoadCallback;
import unnamed.DeleteFeedCallback;
import unnamed.HideFeedMenuCallback;
import unnamed.ReportEnterTask;
import unnamed.ReportExitTask;
import unnamed.ScrollListenerImpl;

public class MsgBoxConcernedListActivity
  extends IphoneTitleBarActivity
  implements View.OnClickListener, AdapterView.OnItemClickListener, OverScrollViewListener
{
  public MsgBoxConcernedListAdapter adapter;
  public Context context;
  /**
   * Handles messages for this activity; doOnDestroy drops every pending one so none runs after
   * teardown.
   */
  public Handler handler = new ActivityHandler(this);
  /**
   * Time passed to the pull header; read from preferences on create, or the current time when none
   * was stored.
   */
  public long lastRefreshTime;
  /**
   * Sequence the next page starts from; a pull refresh resets it to 0.
   */
  public long lastSeq;
  /**
   * True from the moment a page request starts; while it is true, requestConcernedList refuses new
   * requests.
   */
  public boolean loading;
  public View loadingFooter;
  public XListView mListView;
  public View noMoreTips;
  protected AbsListView.OnScrollListener onScrollListener = new ScrollListenerImpl(this);
  public int pendingCount = 0;
  public PullRefreshHeader pullRfHeader;
  /**
   * True only while the running request is a pull refresh; it stops scroll events from resetting
   * or re-hinting the header.
   */
  public boolean refreshing;
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    this.context = this;
    setContentView(R.layout.msgbox_concerned_list);
    initViews();
    // A stored value of 0 means no refresh time was ever saved, so the current time is used
    // instead.
    this.lastRefreshTime = getSharedPreferences("pref_msgbox_last_refresh_time", 0).getLong("key_last_concerned_list_time", 0L);
    if (this.lastRefreshTime == 0L) {
      this.lastRefreshTime = System.currentTimeMillis();
    }
    reportEnter();
    return true;
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    // A null token makes the handler drop every pending message and callback, so none runs against
    // a destroyed activity; then both image loaders are released.
    this.handler.removeCallbacksAndMessages(null);
    this.adapter.releaseLoaders();
  }
  
  @Override
  protected void doOnStop()
  {
    // Only a finishing activity reports exit; a stop caused by going to the background does not.
    if (isFinishing()) {
      reportExit();
    }
  }
  
  protected void initViews()
  {
    setTitle("我的关注");
    this.mListView = ((XListView)findViewById(R.id.msgbox_concerned_listview));
    this.mListView.setTranscriptMode(0);
    this.mListView.setContentBackground(R.drawable.msgbox_list_bg);
    // The header is inflated with the list as parent but not attached, then installed as the
    // over-scroll header whose events arrive in the onView... methods below.
    this.pullRfHeader = ((PullRefreshHeader)LayoutInflater.from(this).inflate(R.layout.contacts_pull_refresh_header, this.mListView, false));
    this.mListView.setOverScrollHeader(this.pullRfHeader);
    this.mListView.setOverScrollListener(this);
    Drawable footerDrawable = getResources().getDrawable(R.drawable.msgbox_list_bg);
    this.mListView.setOverscrollFooter(footerDrawable);
    View footerLayout = LayoutInflater.from(this).inflate(R.layout.msgbox_list_footer, this.mListView, false);
    footerLayout.setVisibility(View.VISIBLE);
    // One footer holds both the no-more tip and the load-more button; clicks on the button reach
    // onClick.
    this.noMoreTips = footerLayout.findViewById(R.id.msgbox_footer_no_more);
    ((TextView)this.noMoreTips.findViewById(R.id.msgbox_footer_no_more_text)).setText("暂无更多关注");
    this.loadingFooter = footerLayout.findViewById(R.id.msgbox_footer_load_more);
    this.loadingFooter.setOnClickListener(this);
    this.mListView.addFooterView(footerLayout);
    // The activity is passed as the adapter's click listener, so face and delete taps inside rows
    // come back to onClick.
    this.adapter = new MsgBoxConcernedListAdapter(this.context, this);
    this.mListView.setAdapter(this.adapter);
    this.mListView.setOnItemClickListener(this);
    this.mListView.setOnScrollListener(this.onScrollListener);
  }
  
  @Override
  public void onClick(View v)
  {
    // Dispatches by view id; the face branch also needs the ConcernItem that the adapter stores in
    // the view's tag, and any other id is ignored.
    int id = v.getId();
    if (id == R.id.msgbox_footer_load_more)
    {
      // "load more" footer
      requestConcernedList(false);
      // -1 matches no item type, so reportAction sends an empty report type.
      reportAction("load_more", -1);
    }
    else if (id == R.id.msgbox_concern_delete)
    {
      // delete button of an item
      showHideFeedMenu(v);
    }
    else if ((id == R.id.msgbox_concern_face) && (v.getTag() instanceof MsgBoxConcernedListAdapter$ConcernItem))
    {
      // face of an item
      gotoProfileCard((MsgBoxConcernedListAdapter$ConcernItem)v.getTag());
    }
  }
  
  /**
   * Opens the nearby-profile page for the item's user. Example: uin 0 and tinyId 5000 give the
   * profile id "5000"; when both are 0 nothing opens.
   */
  public void gotoProfileCard(MsgBoxConcernedListAdapter$ConcernItem item)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MsgBoxConcernedListActivity", 2, "gotoPrifileCardActivity, uin=" + item.uin + ", tinyId=" + item.tinyId + ", nickName=" + item.nickName);
    }
    // fall back to the tiny id when there is no uin
    long profileId;
    if (item.uin != 0L) {
      profileId = item.uin;
    } else {
      profileId = item.tinyId;
    }
    if (profileId != 0L)
    {
      String profileIdText = String.valueOf(profileId);
      ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(profileIdText, 89);
      allInOne.nickname = item.nickName;
      Intent intent = new Intent(this, NearbyPeopleProfileActivity.class);
      intent.putExtra("AllInOne", allInOne);
      intent.putExtra("param_mode", 3);
      intent.putExtra("frome_where", 34);
      startActivity(intent);
    }
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Only row views carry a ViewHolder tag, so the footer is ignored, as is a holder with no
    // bound item.
    if (view.getTag() instanceof MsgBoxConcernedListAdapter$ViewHolder)
    {
      MsgBoxConcernedListAdapter$ViewHolder holder = (MsgBoxConcernedListAdapter$ViewHolder)view.getTag();
      if (holder.item != null)
      {
        if (QLog.isColorLevel()) {
          QLog.d("MsgBoxConcernedListActivity", 2, "onItemClick:" + holder.item);
        }
        // The click is reported before navigation, so it is counted even if opening the URL then
        // fails.
        reportAction("clk_feed", holder.item.type);
        try
        {
          // An http prefix (https included) opens the in-app browser; an mqq prefix goes to
          // JumpParser when app is a QQAppInterface, or to JumpActivity as intent data otherwise;
          // any other scheme does nothing. An empty URL only shows a toast.
          if (!TextUtils.isEmpty(holder.item.jumpUrl))
          {
            if (holder.item.jumpUrl.startsWith("http"))
            {
              Intent intent = new Intent(this.context, QQBrowserActivity.class);
              intent.putExtra("url", holder.item.jumpUrl);
              PublicAccountUtil.prepareBrowserIntent(intent, holder.item.jumpUrl);
              this.context.startActivity(intent);
            }
            else if (holder.item.jumpUrl.startsWith("mqq"))
            {
              if (this.app instanceof QQAppInterface) {
                JumpParser.parse(this.app, this.context, holder.item.jumpUrl).execute();
              } else {
                this.context.startActivity(new Intent(this.context, JumpActivity.class).setData(Uri.parse(holder.item.jumpUrl)));
              }
            }
          }
          else
          {
            QQToast.makeText(this.context, "该条动态已删除", 0).show(getTitleBarHeight());
          }
        }
        catch (Exception e)
        {
          if (QLog.isColorLevel()) {
            QLog.d("MsgBoxConcernedListActivity", 2, "onItemClick, exp:" + e.toString());
          }
        }
      }
    }
  }
  
  @Override
  public void onViewNotCompleteVisableAndReleased(int position, View view, ListView list) {}
  
  @Override
  public void onNotCompleteVisable(int position, View view, ListView list)
  {
    // While a refresh runs the header keeps showing it.
    if (!this.refreshing) {
      this.pullRfHeader.resetToIdle(this.lastRefreshTime);
    }
  }
  
  @Override
  public void onViewCompleteVisable(int position, View view, ListView list)
  {
    if (!this.refreshing) {
      // Once the header is fully pulled out and no refresh is running, it switches to the release
      // hint.
      this.pullRfHeader.showReleaseHint(this.lastRefreshTime);
    }
  }
  
  @Override
  public boolean onViewCompleteVisableAndReleased(int position, View view, ListView list)
  {
    // The loading look is set before the request is tried; the return value tells the list whether
    // to keep the header open.
    this.pullRfHeader.showLoading(this.lastRefreshTime);
    requestConcernedList(true);
    reportAction("refresh", -1);
    // Without network, or while a page loads, no refresh starts and the header springs back.
    return this.refreshing;
  }
  
  /**
   * Loads one page. With isPullRefresh true this is a pull refresh from seq 0; with false it loads
   * the next page from lastSeq and shows the footer spinner. Without network it only shows a toast
   * and returns.
   */
  public void requestConcernedList(boolean isPullRefresh)
  {
    // Network is checked before the loading guard, so an offline attempt changes no state.
    if (!NetworkUtil.isNetworkAvailable(this.context))
    {
      QQToast.makeText(this.context, getString(R.string.msgbox_no_network), 0).show(getTitleBarHeight());
      return;
    }
    if (this.loading)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MsgBoxConcernedListActivity", 2, "getConcernedListPage, isPullRefresh=" + isPullRefresh + ", mIsGettingData=true, return");
      }
      return;
    }
    // A pull refresh restarts from seq 0 and shows progress in the header; a page load keeps
    // lastSeq and switches the footer to its spinner.
    if (isPullRefresh) {
      this.lastSeq = 0L;
    } else {
      showLoading(true);
    }
    if (QLog.isColorLevel()) {
      QLog.d("MsgBoxConcernedListActivity", 2, "getConcernedListPage, isPullRefresh=" + isPullRefresh + ", mIsGettingData=false, lastSeq=" + this.lastSeq);
    }
    // Both flags are set before the load starts and this class never clears them itself;
    // ConcernedListLoadCallback receives the activity, which exposes them as public fields.
    this.loading = true;
    this.refreshing = isPullRefresh;
    Bundle extras = new Bundle();
    extras.putBoolean("isPullRefresh", isPullRefresh);
    new MsgBoxConcernedListDataLoader().startLoad(this.app, this.lastSeq, extras, new ConcernedListLoadCallback(this));
  }
  
  public void deleteFeed(final MsgBoxConcernedListAdapter$ConcernItem item)
  {
    if (!NetworkUtil.isNetworkAvailable(this.context))
    {
      QQToast.makeText(this.context, getString(R.string.msgbox_no_network), 0).show(getTitleBarHeight());
      return;
    }
    // The row and its raw state are removed before the request is sent, so the list updates
    // without waiting for the server; the callback receives the removed item.
    this.adapter.removeItem(item.seq);
    reportAction("del_feed", item.type);
    MsgBoxProtocol.deleteFeed(this.app, item.seq, new DeleteFeedCallback(this, item), null);
  }
  
  public void showLoading(boolean isLoading)
  {
    // Switches the footer between loading (loading text, visible spinner, hidden arrow) and idle
    // (load-more text, hidden spinner, visible arrow); 0 and 8 are View.VISIBLE and View.GONE.
    TextView footerText = (TextView)this.loadingFooter.findViewById(R.id.msgbox_footer_text);
    ProgressBar progressBar = (ProgressBar)this.loadingFooter.findViewById(R.id.msgbox_footer_progress);
    ImageView arrowView = (ImageView)this.loadingFooter.findViewById(R.id.msgbox_footer_arrow);
    footerText.setText(isLoading ? R.string.msgbox_loading : R.string.msgbox_load_more);
    progressBar.setVisibility(isLoading ? 0 : 8);
    arrowView.setVisibility(!isLoading ? 0 : 8);
  }
  
  protected void showHideFeedMenu(View anchor)
  {
    // Builds a one-entry menu with id 0; HideFeedMenuCallback receives the anchor, the delete view
    // whose tag holds the row's item.
    List menuItems = new ArrayList();
    PopupMenuDialog.MenuItem menuItem = new PopupMenuDialog.MenuItem();
    menuItem.id = 0;
    menuItem.title = "隐藏该条动态";
    menuItem.contentDescription = menuItem.title;
    menuItem.iconId = R.drawable.msgbox_hide_feed_icon;
    menuItems.add(menuItem);
    PopupMenuDialog menuDialog = PopupMenuDialog.build(this, menuItems, new HideFeedMenuCallback(this, anchor), null, (int)DeviceInfoUtil.getScreenWidth(), true);
    menuDialog.showAsDropDown(anchor, 0, getResources().getDimensionPixelSize(R.dimen.msgbox_menu_offset_y));
    // Which side the popup lands on is known only after showing it, so the matching background is
    // picked afterwards.
    if (menuDialog.isAboveAnchor()) {
      menuDialog.getContentView().setBackgroundResource(R.drawable.msgbox_popup_bg_above);
    } else {
      menuDialog.getContentView().setBackgroundResource(R.drawable.msgbox_popup_bg_below);
    }
  }
  
  protected void reportEnter()
  {
    ThreadManager.post(new ReportEnterTask(this), 8, null, true);
  }
  
  protected void reportExit()
  {
    ThreadManager.post(new ReportExitTask(this), 8, null, true);
  }
  
  public void reportAction(String subAction, int itemType)
  {
    String reportType;
    // Item types 11, 12 and 13 map to report types "1", "2" and "3"; anything else, including -1
    // for list-level actions, maps to an empty string. Example: a click on a type-12 post reports
    // "2".
    switch (itemType)
    {
    case 11:
      reportType = "1";
      break;
    case 12:
      reportType = "2";
      break;
    case 13:
      reportType = "3";
      break;
    default:
      reportType = "";
      break;
    }
    if (QLog.isColorLevel()) {
      QLog.d("MsgBoxConcernedListActivity", 2, "report: subAction=" + subAction + ", itemType=" + itemType + ", reportType=" + reportType);
    }
    ReportController.reportClickEvent(this.app, "dc00899", "grp_lbs", "", "my_focus", subAction, 0, 0, reportType, "", "", "");
  }
}
