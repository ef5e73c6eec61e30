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

/**
 * Screen listing recent activity of followed users, with pull-to-refresh and a tap-to-load-more
 * footer. Items are fetched page by page using lastSeq as the cursor.
 */
public class MsgBoxConcernedListActivity
  extends IphoneTitleBarActivity
  implements View.OnClickListener, AdapterView.OnItemClickListener, OverScrollViewListener
{
  public MsgBoxConcernedListAdapter adapter;
  public Context context;
  /**
   * Pending messages and callbacks on this handler are cleared in doOnDestroy so none run after
   * the activity is gone.
   */
  public Handler handler = new ActivityHandler(this);
  public long lastRefreshTime;
  /**
   * Paging cursor passed to the loader; a pull refresh resets it to 0 so the list starts again
   * from the top.
   */
  public long lastSeq;
  /**
   * While true, requestConcernedList returns early, so at most one page request runs at a time.
   */
  public boolean loading;
  public View loadingFooter;
  public XListView mListView;
  public View noMoreTips;
  protected AbsListView.OnScrollListener onScrollListener = new ScrollListenerImpl(this);
  public int pendingCount = 0;
  public PullRefreshHeader pullRfHeader;
  public boolean refreshing;
  
  @Override
  protected boolean doOnCreate(Bundle paramBundle)
  {
    super.doOnCreate(paramBundle);
    this.context = this;
    setContentView(R.layout.msgbox_concerned_list);
    initViews();
    // If no refresh time was stored yet, the header shows the current time instead of the epoch.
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
    // Clears everything queued on the handler before the image loaders are released.
    this.handler.removeCallbacksAndMessages(null);
    this.adapter.releaseLoaders();
  }
  
  @Override
  protected void doOnStop()
  {
    // The exit report is sent only when the activity is really finishing, not each time it is
    // merely hidden.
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
    // The header is inflated with the list as parent, but not attached to it, so its layout params
    // are resolved; the list shows it as the over-scroll header.
    this.pullRfHeader = ((PullRefreshHeader)LayoutInflater.from(this).inflate(R.layout.contacts_pull_refresh_header, this.mListView, false));
    this.mListView.setOverScrollHeader(this.pullRfHeader);
    this.mListView.setOverScrollListener(this);
    Drawable localDrawable = getResources().getDrawable(R.drawable.msgbox_list_bg);
    this.mListView.setOverscrollFooter(localDrawable);
    View footerLayout = LayoutInflater.from(this).inflate(R.layout.msgbox_list_footer, this.mListView, false);
    // Holds both the "no more" tip and the load-more button; the list's callbacks decide which one
    // is visible.
    footerLayout.setVisibility(View.VISIBLE);
    this.noMoreTips = footerLayout.findViewById(R.id.msgbox_footer_no_more);
    ((TextView)this.noMoreTips.findViewById(R.id.msgbox_footer_no_more_text)).setText("暂无更多关注");
    this.loadingFooter = footerLayout.findViewById(R.id.msgbox_footer_load_more);
    // The click is routed through onClick, which starts a non-refresh page load.
    this.loadingFooter.setOnClickListener(this);
    this.mListView.addFooterView(footerLayout);
    this.adapter = new MsgBoxConcernedListAdapter(this.context, this);
    this.mListView.setAdapter(this.adapter);
    this.mListView.setOnItemClickListener(this);
    // The scroll listeners are set after the adapter so their callbacks can reach it.
    this.mListView.setOnScrollListener(this.onScrollListener);
  }
  
  @Override
  public void onClick(View paramView)
  {
    int id = paramView.getId();
    if (id == R.id.msgbox_footer_load_more)
    {
      // "load more" footer
      requestConcernedList(false);
      reportAction("load_more", -1);
    }
    else if (id == R.id.msgbox_concern_delete)
    {
      // delete button of an item
      showHideFeedMenu(paramView);
    }
    else if ((id == R.id.msgbox_concern_face) && (paramView.getTag() instanceof MsgBoxConcernedListAdapter$ConcernItem))
    {
      // face of an item
      gotoProfileCard((MsgBoxConcernedListAdapter$ConcernItem)paramView.getTag());
    }
  }
  
  public void gotoProfileCard(MsgBoxConcernedListAdapter$ConcernItem paramConcernItem)
  {
    if (QLog.isColorLevel()) {
      QLog.d("MsgBoxConcernedListActivity", 2, "gotoPrifileCardActivity, uin=" + paramConcernItem.uin + ", tinyId=" + paramConcernItem.tinyId + ", nickName=" + paramConcernItem.nickName);
    }
    // fall back to the tiny id when there is no uin
    long l;
    if (paramConcernItem.uin != 0L) {
      l = paramConcernItem.uin;
    } else {
      l = paramConcernItem.tinyId;
    }
    // If both ids are 0 there is nothing to open, so the click is ignored.
    if (l != 0L)
    {
      String str = String.valueOf(l);
      ProfileActivity.AllInOne localAllInOne = new ProfileActivity.AllInOne(str, 89);
      localAllInOne.nickname = paramConcernItem.nickName;
      Intent localIntent = new Intent(this, NearbyPeopleProfileActivity.class);
      localIntent.putExtra("AllInOne", localAllInOne);
      localIntent.putExtra("param_mode", 3);
      localIntent.putExtra("frome_where", 34);
      startActivity(localIntent);
    }
  }
  
  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Footer views carry no ViewHolder tag, so tapping the footer row is ignored here.
    if (paramView.getTag() instanceof MsgBoxConcernedListAdapter$ViewHolder)
    {
      MsgBoxConcernedListAdapter$ViewHolder localViewHolder = (MsgBoxConcernedListAdapter$ViewHolder)paramView.getTag();
      if (localViewHolder.item != null)
      {
        if (QLog.isColorLevel()) {
          QLog.d("MsgBoxConcernedListActivity", 2, "onItemClick:" + localViewHolder.item);
        }
        reportAction("clk_feed", localViewHolder.item.type);
        // Bad jump URLs or a failed activity launch are only logged, so a single bad item cannot
        // crash the list.
        try
        {
          if (!TextUtils.isEmpty(localViewHolder.item.jumpUrl))
          {
            // Only "http" and "mqq" prefixes are handled; any other non-empty URL does nothing.
            if (localViewHolder.item.jumpUrl.startsWith("http"))
            {
              Intent localIntent = new Intent(this.context, QQBrowserActivity.class);
              localIntent.putExtra("url", localViewHolder.item.jumpUrl);
              PublicAccountUtil.prepareBrowserIntent(localIntent, localViewHolder.item.jumpUrl);
              this.context.startActivity(localIntent);
            }
            else if (localViewHolder.item.jumpUrl.startsWith("mqq"))
            {
              // JumpParser is used when the app interface is a QQAppInterface; otherwise the URI
              // goes through JumpActivity.
              if (this.app instanceof QQAppInterface) {
                JumpParser.parse(this.app, this.context, localViewHolder.item.jumpUrl).execute();
              } else {
                this.context.startActivity(new Intent(this.context, JumpActivity.class).setData(Uri.parse(localViewHolder.item.jumpUrl)));
              }
            }
          }
          else
          {
            // An empty jump URL is treated as a deleted feed and shown as a toast.
            QQToast.makeText(this.context, "该条动态已删除", 0).show(getTitleBarHeight());
          }
        }
        catch (Exception localException)
        {
          if (QLog.isColorLevel()) {
            QLog.d("MsgBoxConcernedListActivity", 2, "onItemClick, exp:" + localException.toString());
          }
        }
      }
    }
  }
  
  @Override
  public void onViewNotCompleteVisableAndReleased(int paramInt, View paramView, ListView paramListView) {}
  
  @Override
  public void onNotCompleteVisable(int paramInt, View paramView, ListView paramListView)
  {
    // While a refresh runs the header keeps showing it.
    if (!this.refreshing) {
      this.pullRfHeader.resetToIdle(this.lastRefreshTime);
    }
  }
  
  @Override
  public void onViewCompleteVisable(int paramInt, View paramView, ListView paramListView)
  {
    if (!this.refreshing) {
      this.pullRfHeader.showReleaseHint(this.lastRefreshTime);
    }
  }
  
  /**
   * Returning true keeps the header in its refreshing state until the load callback resets it.
   */
  @Override
  public boolean onViewCompleteVisableAndReleased(int paramInt, View paramView, ListView paramListView)
  {
    this.pullRfHeader.showLoading(this.lastRefreshTime);
    requestConcernedList(true);
    reportAction("refresh", -1);
    // Without network, or while a page loads, no refresh starts and the header springs back.
    return this.refreshing;
  }
  
  /**
   * Loads one page. With paramBoolean true this is a pull refresh from seq 0; with false it loads
   * the next page from lastSeq and shows the footer spinner. Without network it only shows a toast
   * and returns.
   */
  public void requestConcernedList(boolean paramBoolean)
  {
    if (!NetworkUtil.isNetworkAvailable(this.context))
    {
      QQToast.makeText(this.context, getString(R.string.msgbox_no_network), 0).show(getTitleBarHeight());
      return;
    }
    if (this.loading)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MsgBoxConcernedListActivity", 2, "getConcernedListPage, isPullRefresh=" + paramBoolean + ", mIsGettingData=true, return");
      }
      return;
    }
    if (paramBoolean) {
      this.lastSeq = 0L;
    } else {
      showLoading(true);
    }
    if (QLog.isColorLevel()) {
      QLog.d("MsgBoxConcernedListActivity", 2, "getConcernedListPage, isPullRefresh=" + paramBoolean + ", mIsGettingData=false, lastSeq=" + this.lastSeq);
    }
    this.loading = true;
    this.refreshing = paramBoolean;
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("isPullRefresh", paramBoolean);
    // The flag in the bundle is passed to the callback, so it can tell a refresh result from an
    // appended page.
    new MsgBoxConcernedListDataLoader().startLoad(this.app, this.lastSeq, localBundle, new ConcernedListLoadCallback(this));
  }
  
  public void deleteFeed(final MsgBoxConcernedListAdapter$ConcernItem paramConcernItem)
  {
    if (!NetworkUtil.isNetworkAvailable(this.context))
    {
      QQToast.makeText(this.context, getString(R.string.msgbox_no_network), 0).show(getTitleBarHeight());
      return;
    }
    // The item is removed from the list before the server call returns, so the row disappears at
    // once whatever the outcome of the request.
    this.adapter.removeItem(paramConcernItem.seq);
    reportAction("del_feed", paramConcernItem.type);
    MsgBoxProtocol.deleteFeed(this.app, paramConcernItem.seq, new DeleteFeedCallback(this, paramConcernItem), null);
  }
  
  public void showLoading(boolean paramBoolean)
  {
    TextView localTextView = (TextView)this.loadingFooter.findViewById(R.id.msgbox_footer_text);
    ProgressBar localProgressBar = (ProgressBar)this.loadingFooter.findViewById(R.id.msgbox_footer_progress);
    ImageView localImageView = (ImageView)this.loadingFooter.findViewById(R.id.msgbox_footer_arrow);
    // true shows the progress bar and hides the arrow icon; false does the opposite.
    localTextView.setText(paramBoolean ? R.string.msgbox_loading : R.string.msgbox_load_more);
    localProgressBar.setVisibility(paramBoolean ? 0 : 8);
    localImageView.setVisibility(!paramBoolean ? 0 : 8);
  }
  
  protected void showHideFeedMenu(View paramView)
  {
    List localArrayList = new ArrayList();
    PopupMenuDialog.MenuItem localMenuItem = new PopupMenuDialog.MenuItem();
    localMenuItem.id = 0;
    localMenuItem.title = "隐藏该条动态";
    localMenuItem.contentDescription = localMenuItem.title;
    localMenuItem.iconId = R.drawable.msgbox_hide_feed_icon;
    localArrayList.add(localMenuItem);
    // The single menu item has id 0; HideFeedMenuCallback receives the anchor view so it can find
    // the item that was tapped.
    PopupMenuDialog localPopupMenuDialog = PopupMenuDialog.build(this, localArrayList, new HideFeedMenuCallback(this, paramView), null, (int)DeviceInfoUtil.getScreenWidth(), true);
    localPopupMenuDialog.showAsDropDown(paramView, 0, getResources().getDimensionPixelSize(R.dimen.msgbox_menu_offset_y));
    // The background is picked after showing, because only then is it known whether the popup
    // opened above or below the anchor.
    if (localPopupMenuDialog.isAboveAnchor()) {
      localPopupMenuDialog.getContentView().setBackgroundResource(R.drawable.msgbox_popup_bg_above);
    } else {
      localPopupMenuDialog.getContentView().setBackgroundResource(R.drawable.msgbox_popup_bg_below);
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
  
  public void reportAction(String paramString, int paramInt)
  {
    String str;
    // Item types 11, 12 and 13 map to report types "1", "2" and "3". Any other type, including the
    // -1 used for list-level actions, reports an empty string.
    switch (paramInt)
    {
    case 11:
      str = "1";
      break;
    case 12:
      str = "2";
      break;
    case 13:
      str = "3";
      break;
    default:
      str = "";
      break;
    }
    if (QLog.isColorLevel()) {
      QLog.d("MsgBoxConcernedListActivity", 2, "report: subAction=" + paramString + ", itemType=" + paramInt + ", reportType=" + str);
    }
    ReportController.reportClickEvent(this.app, "dc00899", "grp_lbs", "", "my_focus", paramString, 0, 0, str, "", "", "");
  }
}
