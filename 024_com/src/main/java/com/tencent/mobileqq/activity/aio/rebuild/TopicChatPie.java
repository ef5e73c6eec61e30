/*
 * Shows the comments of one troop topic in a read-only chat screen: the input bar is hidden, and
 * the title bar gains a button for continuing the topic in the troop. The topic id and troop uin
 * come from the launching intent. Comments are fetched in pages of ten through TroopTopicMgr,
 * first in initData and then on each onViewCompleteVisableAndReleased, with results going to
 * topicListObserver. Only troop managers can delete comments, and the static accessors let the
 * observer classes reach private state.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.anonymous.AnonymousChatHelper;
import com.tencent.biz.topic.TroopTopicMgr;
import com.tencent.biz.topic.TroopTopicMgr$Observer0x8f9;
import com.tencent.biz.topic.common.TroopTopicUtils;
import com.tencent.mobileqq.activity.BaseChatPie;
import com.tencent.mobileqq.activity.ChatFragment;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.proxy.ProxyObserver;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ListView;
import com.tencent.widget.immersive.SystemBarCompact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mqq.observer.BusinessObserver;
import mqq.os.MqqHandler;

import org.json.JSONArray;

import unnamed.ConfirmDialogCancelListener;
import unnamed.DeleteCommentCallback;
import unnamed.TopicChatBusinessObserver;
import unnamed.TopicCommentsObserver;
import unnamed.TopicProxyObserver;

public class TopicChatPie
  extends BaseChatPie
  implements View.OnClickListener
{
  static final int PAGE_SIZE = 10;
  static final String TAG = "Q.aio.TopicChatPie";
  QQCustomDialog dialog;
  public QQProgressDialog progressDialog;
  protected boolean isLoading = false;
  public JSONArray jsonArray = new JSONArray();
  long lastClickTime = 0L;
  public boolean canLoadMore = true;
  /**
   * Keyed by a message's shmsgseq, the Integer value is the index sent to deleteComment, and a
   * message without an entry is not deleted from here.
   */
  public Map shmsgSeqMap = new HashMap();
  public TextView continueButton;
  private boolean isFirstLoad = true;
  /**
   * Set just before each getCommentsByTop call and exposed through getRequestTime.
   */
  private long requestTime = 0L;
  private BusinessObserver topicBusinessObserver = new TopicChatBusinessObserver(this);
  TroopTopicMgr$Observer0x8f9 topicListObserver = new TopicCommentsObserver(this);
  private ProxyObserver proxyObserver = new TopicProxyObserver(this);
  TroopTopicMgr topicMgr = null;
  public String topicId = null;
  public String troopUin = null;
  
  public static long getRequestTime(TopicChatPie pie)
  {
    return pie.requestTime;
  }
  
  public static BusinessObserver getTopicBusinessObserver(TopicChatPie pie)
  {
    return pie.topicBusinessObserver;
  }
  
  public static MqqHandler getUiHandler(TopicChatPie pie)
  {
    return pie.uiHandler;
  }
  
  /**
   * Both refresh helpers call updateContinueButton the same way; the flag does not change the
   * result.
   */
  public static void refreshContinueButton(TopicChatPie pie, boolean initial)
  {
    pie.updateContinueButton(initial);
  }
  
  public static void refreshContinueButtonState(TopicChatPie pie, boolean initial)
  {
    pie.updateContinueButton(initial);
  }
  
  public TopicChatPie(QQAppInterface app, ViewGroup group, FragmentActivity activity, Context context)
  {
    super(app, group, activity, context);
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    Intent intent = activity.getIntent();
    // A missing topicId extra leaves the continue button hidden.
    this.topicId = intent.getStringExtra("topicId");
    this.troopUin = intent.getStringExtra("uin");
    this.topicMgr = ((TroopTopicMgr)app.getManager(97));
  }
  
  private void updateContinueButton(boolean initial)
  {
    // Troop managers never see the button; with a null button this check fails and the later
    // branches decide.
    if ((this.topicMgr.isTroopManager(app.getCurrentUin(), this.troopUin)) && (this.continueButton != null))
    {
      this.continueButton.setVisibility(8);
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("Q.aio.TopicChatPie", 2, "topicid = " + this.topicId + ", canContinuePostTopic = " + this.topicMgr.canContinuePostTopic(this.troopUin, this.topicId));
    }
    // A null topic id or a topic the manager says cannot be continued hides the button.
    if ((this.topicId == null) || (!this.topicMgr.canContinuePostTopic(this.troopUin, this.topicId))) {
      if (this.continueButton != null) {
        this.continueButton.setVisibility(8);
      }
      return;
    }
    // Left padding is 15 raw pixels, or 25 when Build.MODEL starts with "vivo", while right
    // padding scales with fillter; e.g. on a vivo device with fillter 2.0 this gives 25 left and
    // 30 right.
    int i = 15;
    if (Build.MODEL.startsWith("vivo")) {
      i = 25;
    }
    this.continueButton.setPadding(i, 0, (int)(15.0F * fillter), 0);
    this.continueButton.setVisibility(0);
  }
  
  @Override
  protected boolean doOnCreate(boolean initial)
  {
    super.doOnCreate(initial);
    // Built with the title-bar height and reused by the continue-button flows in onClick.
    this.progressDialog = new QQProgressDialog(activity, activity.getTitleBarHeight());
    return true;
  }
  
  @Override
  protected void initTitleBar()
  {
    super.initTitleBar();
    int i = activity.getResources().getColor(2131428066);
    titleTextView.setTextColor(i);
    subTitleTextView.setTextColor(i);
    leftBackTextView.setTextColor(i);
    // Visibility 8 is View.GONE, so the right-side action, right icon and title icon are removed
    // from the layout.
    rightActionView.setVisibility(8);
    rightIconView.setVisibility(8);
    titleIconView.setVisibility(8);
    // The button must exist before updateContinueButton runs below, because that method sets its
    // padding. Its container must be a RelativeLayout, since the layout params are cast to that
    // type and rule 13 (CENTER_IN_PARENT) centers it.
    this.continueButton = new TextView(context);
    this.continueButton.setText("继续讨论");
    ((ViewGroup)this.titleBarRoot.findViewById(2131297140)).addView(this.continueButton);
    ((RelativeLayout.LayoutParams)this.continueButton.getLayoutParams()).addRule(13);
    this.continueButton.setPadding(0, 0, (int)(15.0F * fillter), 0);
    this.continueButton.setTextColor(i);
    this.continueButton.setTextAppearance(this.activity, 2131558822);
    this.continueButton.setOnClickListener(this);
    updateContinueButton(true);
    // With the input bar gone the screen is read-only.
    inputBar.setVisibility(8);
  }
  
  @Override
  protected void initData()
  {
    super.initData();
    // Only the first initData requests comments, from offset 0 and ten at a time; the adapter
    // holds an empty list until results arrive.
    if (this.isFirstLoad)
    {
      ArrayList list = new ArrayList();
      this.requestTime = System.currentTimeMillis();
      this.topicMgr.getCommentsByTop(this.sessionInfo.friendUin, this.topicId, 0, 10, this.topicListObserver);
      this.listAdapter.setList(list, null);
    }
    this.isFirstLoad = false;
  }
  
  @Override
  public void addBusinessObservers()
  {
    super.addBusinessObservers();
    // Added here and removed in removeBusinessObservers, each only when a proxy manager exists.
    if (app.getProxyManager() != null) {
      app.getProxyManager().addObserver(this.proxyObserver);
    }
  }
  
  @Override
  public void removeBusinessObservers()
  {
    super.removeBusinessObservers();
    if (app.getProxyManager() != null) {
      app.getProxyManager().removeObserver(this.proxyObserver);
    }
  }
  
  @Override
  public void deleteMessage(ChatMessage message)
  {
    TroopTopicMgr manager = (TroopTopicMgr)app.getManager(97);
    // Deletion needs both a topic known to the manager and a current user who manages the troop;
    // anyone else gets the confirm dialog.
    boolean isManager = false;
    if (manager.getTopicInfo(this.topicId) != null) {
      isManager = manager.isTroopManager(app.getCurrentUin(), this.sessionInfo.friendUin);
    }
    if (!isManager)
    {
      // Created once and reused; shown only when not already showing and the host activity is
      // resumed.
      if (this.dialog == null) {
        this.dialog = createConfirmDialog();
      }
      if ((this.dialog != null) && (!this.dialog.isShowing()) && (getHostActivity().isResume())) {
        this.dialog.show();
      }
      return;
    }
    if (this.shmsgSeqMap.containsKey(message.shmsgseq))
    {
      int i = ((Integer)this.shmsgSeqMap.get(message.shmsgseq)).intValue();
      if (QLog.isColorLevel()) {
        QLog.d("Q.msg.delmsg", 2, "start del anim,uniseq is:" + message.uniseq + ",id is:" + message.getId() + ",time is:" + System.currentTimeMillis());
      }
      if (this.deleteAnim != null) {
        cancelDeleteAnim();
      }
      // The server delete is sent and the message leaves the list at once, without waiting for
      // DeleteCommentCallback.
      manager.deleteComment(this.sessionInfo.friendUin, this.topicId, i, new DeleteCommentCallback(this));
      removeMessage(message);
    }
  }
  
  @Override
  public void updateUnreadCount(int count) {}
  
  @Override
  public boolean handleMessage(Message message)
  {
    // Messages 12 and 13 stop here and never reach the base handler.
    if ((message.what == 13) || (message.what == 12)) {
      return false;
    }
    return super.handleMessage(message);
  }
  
  @Override
  public void onClick(View view)
  {
    super.onClick(view);
    // Ignore clicks that follow the previous one within 2.5 seconds.
    if (System.currentTimeMillis() - this.lastClickTime < 2500L) {
      return;
    }
    // Updated before the view is checked, so a click on any view also blocks the continue button.
    // With clicks at 1000 and 3000 ms, the second is ignored (2000 < 2500) and the stored time
    // stays 1000, so a click at 3600 passes.
    this.lastClickTime = System.currentTimeMillis();
    if (view != this.continueButton) {
      return;
    }
    // When offline, a toast is shown and nothing is reported.
    if (!NetworkUtil.isNetSupport(app.getApplication().getApplicationContext()))
    {
      QQToast.makeText(context, 1, 2131368335, 0).show(activity.getTitleBarHeight());
      return;
    }
    TroopTopicMgr manager = (TroopTopicMgr)app.getManager(97);
    if (manager.hasTopic(this.sessionInfo.friendUin))
    {
      String currentTopicId = manager.getTopicId(this.sessionInfo.friendUin);
      // If the troop's current topic is already this one, the troop chat is simply opened.
      if (this.topicId.equals(currentTopicId))
      {
        TroopTopicUtils.openTroopChat(app, context, this.sessionInfo.friendUin);
        return;
      }
    }
    // Three paths follow: anonymous mode uses its own continue flow, a different existing topic
    // prompts for replacement, and with no topic the theme state is set to 2 directly.
    if (AnonymousChatHelper.getInstance().isAnonymousChat(this.sessionInfo.friendUin)) {
      TroopTopicUtils.continueTopicInAnonymous(app, null, context, this.sessionInfo.friendUin, this.topicBusinessObserver, 4, this.progressDialog, this.topicId);
    } else if (manager.hasTopic(this.sessionInfo.friendUin)) {
      TroopTopicUtils.showReplaceTopicDialog(app, context, this.sessionInfo.friendUin, this.topicBusinessObserver, 4, this.progressDialog);
    } else {
      this.progressDialog.show();
      manager.setThemeState(this.sessionInfo.friendUin, this.topicId, 2, this.topicBusinessObserver);
      // Disabled so repeated taps cannot send the state change again while it is pending.
      this.continueButton.setClickable(false);
    }
    // Reported for each of the three paths, but not for the offline or same-topic returns.
    TroopTopicUtils.report(app, "Topic_detail", "Clk_continue", this.sessionInfo.friendUin, "");
  }
  
  @Override
  protected void doOnDestroy()
  {
    // A repeated destroy only logs; the dialog dismissal, helper cleanup and super.doOnDestroy run
    // only on the first call.
    if (this.hasDestroyed)
    {
      if (QLog.isColorLevel())
      {
        QLog.d("Q.aio.TopicChatPie", 2, "hasDestory = true return");
        return;
      }
    }
    else
    {
      if (this.dialog != null) {
        this.dialog.dismiss();
      }
      if (this.aioHelper != null) {
        this.aioHelper.onDestroy();
      }
      super.doOnDestroy();
    }
  }
  
  @Override
  protected void doOnResume()
  {
    super.doOnResume();
    if (this.aioHelper != null) {
      this.aioHelper.onResume();
    }
  }
  
  public void setSystemBarPadding(int value)
  {
    // Finds ChatFragment by its class-name tag; nothing happens when the fragment or its system
    // bar is absent.
    Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getName());
    if (fragment != null)
    {
      SystemBarCompact systemBar = ((ChatFragment)fragment).systemBar;
      if (systemBar != null) {
        systemBar.setStatusBarPadding(value);
      }
    }
  }
  
  QQCustomDialog createConfirmDialog()
  {
    QQCustomDialog confirmDialog = DialogUtil.createCustomDialog((Context)getHostActivity(), 230);
    confirmDialog.setMessage(2131364892);
    confirmDialog.setTitle(2131364875);
    // Only a negative button is set, so the dialog offers no positive action.
    confirmDialog.setNegativeButton(2131364881, new ConfirmDialogCancelListener(this));
    return confirmDialog;
  }
  
  @Override
  public boolean onViewCompleteVisableAndReleased(int position, View view, ListView listView)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.aio.TopicChatPie", 2, "troop chatPie listView onViewCompleteVisableAndReleased");
    }
    this.requestTime = System.currentTimeMillis();
    // The next page starts at the adapter's current count; e.g. with 20 comments shown, it
    // requests items from index 20, ten at a time.
    this.topicMgr.getCommentsByTop(this.sessionInfo.friendUin, this.topicId, this.listAdapter.getCount(), 10, this.topicListObserver);
    return true;
  }
  
  @Override
  protected void closeChat()
  {
    super.closeChat();
    // Finishes the hosting activity after the base close.
    activity.finish();
  }
}
