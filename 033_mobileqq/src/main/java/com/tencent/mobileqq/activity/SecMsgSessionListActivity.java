/*
 * Screen listing secret-message sessions from SecMsgManager, with a button to compose a new one
 * and a settings entry. refreshList rebuilds the list on resume and on handler message 2003. When
 * the idle list rests at its last row, onScrollStateChanged posts a task to fetch more. The
 * sessions list and the flags loadingMore, noMore and scrollToTop are shared with helper task and
 * observer classes through the static accessors. The handler is registered with the app under this
 * class so other code can post to it, and it is unregistered on destroy.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.SecMsgSessionListAdapter;
import com.tencent.mobileqq.app.SecMsgManager;
import com.tencent.mobileqq.app.SecMsgObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.widget.FloatActionListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.WeakReferenceHandler;
import com.tencent.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SecMsgListLoadMoreTask;
import unnamed.SecMsgListObserver;
import unnamed.SecMsgListResumeTask;

public class SecMsgSessionListActivity
  extends SecMsgBaseActivity
  implements Handler.Callback, View.OnClickListener, AbsListView.OnScrollListener
{
  /**
   * Handler codes as handleMessage treats them: 2001 shows the progress dialog, 2002 dismisses it,
   * 2003 refreshes the list.
   */
  public static final int MSG_LOAD_MORE = 2002;
  public static final int MSG_REFRESH_SESSIONS = 2001;
  public static final int MSG_UPDATE_LIST = 2003;
  private static final String TAG = "SecMsgSessionListActivity";
  private View emptyView;
  private View footerEndView;
  private View footerLoadingView;
  private View footerView;
  /**
   * Main-looper handler created with the instance; its messages go to handleMessage.
   */
  private Handler handler = new WeakReferenceHandler(Looper.getMainLooper(), this);
  private ImageView imgGuideIcon;
  private ImageView imgGuideNext;
  private FloatActionListView listView;
  /**
   * True while a load-more is pending; while it is set, scroll events neither hide the footer nor
   * start another load.
   */
  private boolean loadingMore;
  private Button newButton;
  /**
   * Once true, no further load starts; refreshList sets it when fewer than 20 sessions are
   * present, and only setNoMore can clear it.
   */
  private boolean noMore;
  private SecMsgObserver observer = new SecMsgListObserver(this);
  private SecMsgManager secMsgManager;
  private SecMsgSessionListAdapter sessionAdapter;
  private List sessions = new ArrayList();
  /**
   * Consumed by refreshList: when set and the list has rows, the list jumps to the top once and
   * the flag is cleared.
   */
  private boolean scrollToTop;
  private int scrollState = 0;
  private ImageView secSettingBtn;
  private TextView textTitle;
  
  /**
   * Static accessors give helper classes the private state; each setter returns the value it
   * stores.
   */
  public static Handler getUiHandler(SecMsgSessionListActivity paramActivity)
  {
    return paramActivity.handler;
  }
  
  public static SecMsgManager getSecMsgManager(SecMsgSessionListActivity paramActivity)
  {
    return paramActivity.secMsgManager;
  }
  
  public static List getSessions(SecMsgSessionListActivity paramActivity)
  {
    return paramActivity.sessions;
  }
  
  public static List setSessions(SecMsgSessionListActivity paramActivity, List paramList)
  {
    paramActivity.sessions = paramList;
    return paramList;
  }
  
  public static void updateFooter(SecMsgSessionListActivity paramActivity, boolean paramBoolean)
  {
    paramActivity.toggleFooter(paramBoolean);
  }
  
  public static boolean setNoMore(SecMsgSessionListActivity paramActivity, boolean paramBoolean)
  {
    paramActivity.noMore = paramBoolean;
    return paramBoolean;
  }
  
  public static boolean setLoadingMore(SecMsgSessionListActivity paramActivity, boolean paramBoolean)
  {
    paramActivity.loadingMore = paramBoolean;
    return paramBoolean;
  }
  
  public static boolean setScrollToTop(SecMsgSessionListActivity paramActivity, boolean paramBoolean)
  {
    paramActivity.scrollToTop = paramBoolean;
    return paramBoolean;
  }
  
  /**
   * Fetches the manager, loads the initial sessions and asks for a refresh, then attaches the
   * adapter with this activity as its scroll listener. Without a manager, sessions stays the empty
   * list created with the field.
   */
  private void initAdapter()
  {
    this.secMsgManager = ((SecMsgManager)this.app.getManager(52));
    if (this.secMsgManager != null)
    {
      this.sessions = this.secMsgManager.loadSessions(false);
      this.secMsgManager.refreshSessions();
    }
    this.sessionAdapter = new SecMsgSessionListAdapter(this, this.app, this.listView);
    this.sessionAdapter.setOnScrollListener(this);
    this.listView.setAdapter(this.sessionAdapter);
  }
  
  private void initViews()
  {
    this.emptyView = super.findViewById(2131299665);
    this.textTitle = ((TextView)super.findViewById(2131299653));
    this.imgGuideIcon = ((ImageView)super.findViewById(2131299641));
    this.imgGuideNext = ((ImageView)super.findViewById(2131299642));
    this.textTitle.setVisibility(8);
    this.imgGuideIcon.setVisibility(8);
    this.imgGuideNext.setVisibility(8);
    this.listView = ((FloatActionListView)super.findViewById(2131299664));
    // The footer is inflated once and added only while it has no parent, so repeated calls do not
    // attach it twice; it starts invisible with both inner views gone.
    if (this.footerView == null) {
      this.footerView = LayoutInflater.from(this).inflate(2130903828, null);
    }
    if ((this.footerView != null) && (this.footerView.getParent() == null))
    {
      this.listView.addFooterView(this.footerView);
      this.footerView.setVisibility(4);
      this.footerLoadingView = this.footerView.findViewById(2131299667);
      this.footerEndView = this.footerView.findViewById(2131299668);
      this.footerLoadingView.setVisibility(8);
      this.footerEndView.setVisibility(8);
    }
    this.secSettingBtn = ((ImageView)super.findViewById(2131297150));
    this.secSettingBtn.setBackgroundResource(2130840150);
    this.secSettingBtn.setVisibility(0);
    this.secSettingBtn.setOnClickListener(this);
    this.newButton = ((Button)super.findViewById(2131299666));
    this.newButton.setOnClickListener(this);
    // The guide is shown and its flag written in the same pass, so it appears only on the first
    // visit for this account.
    SharedPreferences localSharedPreferences = this.app.getApp().getSharedPreferences(this.app.getCurrentAccountUin(), 0);
    if ((localSharedPreferences != null) && (!localSharedPreferences.getBoolean("sec_msg_newr_guide_flag_home", false)))
    {
      this.textTitle.setVisibility(0);
      this.imgGuideIcon.setVisibility(0);
      this.imgGuideNext.setVisibility(0);
      localSharedPreferences.edit().putBoolean("sec_msg_newr_guide_flag_home", true).commit();
      this.imgGuideIcon.setOnClickListener(this);
      this.textTitle.setOnClickListener(this);
    }
  }
  
  /**
   * true shows the footer and both inner views together. false removes the inner views (8) and
   * hides the footer while keeping its space (4).
   */
  private void toggleFooter(boolean paramBoolean)
  {
    if (this.footerLoadingView != null) {
      this.footerLoadingView.setVisibility(paramBoolean ? 0 : 8);
    }
    if (this.footerEndView != null) {
      this.footerEndView.setVisibility(paramBoolean ? 0 : 8);
    }
    if (this.footerView != null) {
      this.footerView.setVisibility(paramBoolean ? 0 : 4);
    }
  }
  
  @Override
  protected boolean doOnCreate(Bundle paramBundle)
  {
    super.doOnCreate(paramBundle);
    super.setContentView(2130903827);
    super.setTitle(2131368362);
    // Registers the handler with the app under this class; doOnDestroy removes it.
    this.app.setHandler(getClass(), this.handler);
    initViews();
    initAdapter();
    super.addObserver(this.observer);
    // Opening from a notification is reported as sys_scroll_list.
    if (getIntent().getBooleanExtra("extra_notification_sec_msg", false))
    {
      SecMsgManager localSecMsgManager = (SecMsgManager)this.app.getManager(52);
      if (localSecMsgManager != null) {
        localSecMsgManager.reportEvent("sys_scroll_list", null);
      }
    }
    super.onCreateDone();
    return true;
  }
  
  /**
   * Tears down in order: observer, handler registration, adapter, session list, manager and list
   * view. The app's handler entry is removed only if it still holds this instance's handler, so a
   * registration by another instance is kept.
   */
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    super.removeObserver(this.observer);
    this.observer = null;
    if (this.app.getHandler(getClass()) == this.handler) {
      this.app.removeHandler(getClass());
    }
    if (this.handler != null) {
      this.handler = null;
    }
    if (this.sessionAdapter != null)
    {
      this.sessionAdapter.destroy();
      this.sessionAdapter.setOnScrollListener(null);
      this.sessionAdapter.activePosition = -1;
      this.sessionAdapter = null;
    }
    if (this.sessions != null)
    {
      this.sessions.clear();
      this.sessions = null;
    }
    if (this.secMsgManager != null) {
      this.secMsgManager.release();
    }
    if (this.listView != null)
    {
      this.listView.setAdapter(null);
      this.listView.setRecyclerListener(null);
      this.listView = null;
    }
  }
  
  @Override
  protected void doOnPause()
  {
    super.doOnPause();
    if (this.sessionAdapter != null) {
      this.sessionAdapter.activePosition = -1;
    }
  }
  
  @Override
  protected void doOnResume()
  {
    // Each resume refreshes the list, clears the unread flag and posts SecMsgListResumeTask to
    // ThreadManager.
    super.doOnResume();
    refreshList();
    if (this.secMsgManager != null) {
      this.secMsgManager.clearUnreadFlag();
    }
    ThreadManager.post(new SecMsgListResumeTask(this));
  }
  
  /**
   * A null message or an unknown code returns false, so the message counts as unhandled.
   */
  @Override
  public boolean handleMessage(Message paramMessage)
  {
    boolean bool = false;
    if (paramMessage != null) {
      switch (paramMessage.what)
      {
      case 2001: 
        showProgressDialog();
        bool = true;
        break;
      case 2002: 
        dismissProgressDialog();
        bool = true;
        break;
      case 2003: 
        refreshList();
        bool = true;
        break;
      default: 
        break;
      }
    }
    return bool;
  }
  
  /**
   * When clearUnreadFlag reports a change and the conversation screen's handler is registered,
   * message 1009 goes to that handler. The method returns false whatever super.onLeave returns.
   */
  @Override
  protected boolean onLeave()
  {
    Handler localHandler = this.app.getHandler(Conversation.class);
    if ((localHandler != null) && (this.secMsgManager != null) && (this.secMsgManager.clearUnreadFlag())) {
      localHandler.sendEmptyMessage(1009);
    }
    super.onLeave();
    return false;
  }
  
  /**
   * Each button maps to a report event. Guide clicks and unknown views give an empty name, which
   * is not reported.
   */
  @Override
  public void onClick(View paramView)
  {
    String str1;
    switch (paramView.getId())
    {
    case 2131297150: 
      super.startActivity(new Intent(this, SecMsgSettingActivity.class));
      str1 = "clk_set";
      break;
    case 2131299641: 
    case 2131299653: 
      this.imgGuideIcon.setVisibility(8);
      this.textTitle.setVisibility(8);
      this.imgGuideNext.setVisibility(8);
      str1 = "";
      break;
    case 2131299666: 
      super.startActivity(new Intent(this, SecMsgSessionCreateActivity.class));
      str1 = "create_letter";
      break;
    default: 
      str1 = "";
      break;
    }
    SecMsgManager localSecMsgManager = (SecMsgManager)this.app.getManager(52);
    if ((localSecMsgManager != null) && (!TextUtils.isEmpty(str1))) {
      localSecMsgManager.reportEvent(str1, null);
    }
  }
  
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {}
  
  /**
   * Load-more trigger: it fires only when no load is pending, the list is idle (state 0), noMore
   * is false and the last visible position is the final item. With 21 items, last visible position
   * 20 gives 20 + 1 == 21 and posts SecMsgListLoadMoreTask; at 19 nothing happens. The footer is
   * hidden first and shown again only when a load starts.
   */
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("SecMsgSessionListActivity", 2, "onScrollStateChanged, scrollState:" + paramInt + ", mNoMore=" + this.noMore);
    }
    if (paramAbsListView == null) {
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("SecMsgSessionListActivity", 2, "onScrollStateChanged, getLastVisiblePosition:" + paramAbsListView.getLastVisiblePosition() + ", getCount=" + paramAbsListView.getCount());
    }
    if (!this.loadingMore)
    {
      toggleFooter(false);
      if ((paramInt == 0) && (!this.noMore) && (paramAbsListView.getLastVisiblePosition() + 1 == paramAbsListView.getCount()))
      {
        this.loadingMore = true;
        toggleFooter(true);
        ThreadManager.post(new SecMsgListLoadMoreTask(this));
      }
    }
    this.scrollState = paramInt;
  }
  
  /**
   * Replaces sessions with the manager's refreshed list, pushes it into the adapter and toggles
   * the empty view. A null or empty list shows the empty view. Fewer than 20 sessions sets noMore;
   * with 15 sessions, for example, no further load-more starts.
   */
  public void refreshList()
  {
    if (this.secMsgManager != null) {
      this.sessions = this.secMsgManager.refreshSessions();
    }
    if ((this.sessions == null) || (this.sessions.size() < 20)) {
      this.noMore = true;
    }
    if (this.sessionAdapter != null)
    {
      this.sessionAdapter.setData(this.sessions);
      this.sessionAdapter.notifyDataSetChanged();
    }
    if ((this.sessions != null) && (this.sessions.size() > 0))
    {
      this.emptyView.setVisibility(4);
      if ((this.scrollToTop) && (this.listView != null) && (this.listView.getChildCount() > 0))
      {
        this.listView.setSelectionFromTop(0, 0);
        this.scrollToTop = false;
      }
      return;
    }
    this.emptyView.setVisibility(0);
  }
}
