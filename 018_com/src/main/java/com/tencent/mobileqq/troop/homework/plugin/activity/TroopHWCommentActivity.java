/*
 * Screen for commenting on one member's feedback to a homework, identified by troop, homework id
 * and member uin taken from the launching Intent. initData loads the feedback item, binds it to
 * HWFeedbackView, and registers a commit listener, a play_voice receiver and a
 * TroopHomeworkObserver; onCleanup removes the receiver and observer, so the two must stay paired.
 * Results come through forwardResult into handleResult, which checks the error code and asks
 * messageHandler to refresh on success. The static accessors let the helper listener classes read
 * the private ids.
 */
package com.tencent.mobileqq.troop.homework.plugin.activity;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.TroopHomeworkUtils;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkBaseActivity;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkHandler;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkManager;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkObserver;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWFeedbackView;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.QLog;

import cooperation.troop_homework.model.HWFeedbackItem;

import java.lang.ref.WeakReference;

import unnamed.CommentExitListener;
import unnamed.CommentHandler;
import unnamed.CommentSubmitListener;
import unnamed.CommentObserver;
import unnamed.VoicePlayReceiver;

public class TroopHWCommentActivity
  extends TroopHomeworkBaseActivity
{
  private static final int MSG_REFRESH = 1;
  public HWFeedbackView feedbackView;
  private long friendUin;
  private long homeworkId;
  private TroopHomeworkManager homeworkManager;
  public TroopHomeworkHandler homeworkHandler;
  private long troopUin;
  /**
   * When true, leaving with comment text in the view asks for confirmation first.
   */
  public boolean commentEdited = true;
  /**
   * Starts at 2 and is replaced by the loaded feedback item's status when one is found.
   */
  public int feedbackStatus = 2;
  private final String className = getClass().getSimpleName();
  private DialogInterface.OnClickListener backDialogListener = new CommentExitListener(this);
  Handler messageHandler = new CommentHandler(this);
  private HWFeedbackView.CommentCommitListener commitListener = new CommentSubmitListener(this);
  private TroopHomeworkObserver observer = new CommentObserver(this);
  private BroadcastReceiver voiceReceiver = new VoicePlayReceiver(this);
  
  public static void forwardResult(TroopHWCommentActivity paramTroopHWCommentActivity, boolean paramBoolean, Object paramObject)
  {
    paramTroopHWCommentActivity.handleResult(paramBoolean, paramObject);
  }
  
  public static long getFriendUin(TroopHWCommentActivity paramTroopHWCommentActivity)
  {
    return paramTroopHWCommentActivity.friendUin;
  }
  
  public static long getHomeworkId(TroopHWCommentActivity paramTroopHWCommentActivity)
  {
    return paramTroopHWCommentActivity.homeworkId;
  }
  
  public static long getTroopUin(TroopHWCommentActivity paramTroopHWCommentActivity)
  {
    return paramTroopHWCommentActivity.troopUin;
  }
  
  @Override
  public boolean onBackEvent()
  {
    this.feedbackView.stopAllRecords();
    if ((this.commentEdited) && (this.feedbackView.hasCommentText()))
    {
      DialogUtil.createConfirmDialog(this, getString(R.string.qb_troop_homework_back_tea_tip_message), R.string.cancel, R.string.qb_troop_homework_ok_button, this.backDialogListener, this.backDialogListener).show();
      return true;
    }
    return super.onBackEvent();
  }
  
  @Override
  public boolean initData(Bundle paramBundle)
  {
    super.initData(paramBundle);
    super.setContentView(R.layout.qb_troop_homework_comment_activity);
    setTitle(R.string.qb_troop_homework_feedback_page_title);
    setLeftText(R.string.qb_troop_homework_back);
    Intent localIntent = getIntent();
    // A missing Intent or missing extras leave the ids at 0.
    if (localIntent != null)
    {
      this.troopUin = localIntent.getLongExtra("troop_uin", 0L);
      this.homeworkId = localIntent.getLongExtra("homework_id", 0L);
      this.friendUin = localIntent.getLongExtra("friend_uin", 0L);
    }
    this.feedbackView = ((HWFeedbackView)findViewById(R.id.hw_feedback_view));
    this.homeworkManager = ((TroopHomeworkManager)this.appInterface.getManager(8));
    HWFeedbackItem localHWFeedbackItem = this.homeworkManager.getFeedbackItem(this.homeworkId, this.friendUin);
    // With no cached feedback item, the view stays unbound and feedbackStatus keeps its default.
    if (localHWFeedbackItem != null)
    {
      this.feedbackView.bind(this.appInterface, localHWFeedbackItem, this.troopUin);
      this.feedbackStatus = localHWFeedbackItem.status;
    }
    this.feedbackView.setListener(this.commitListener);
    IntentFilter localIntentFilter = new IntentFilter("play_voice");
    registerReceiver(this.voiceReceiver, localIntentFilter);
    this.appInterface.addObserver(this.observer);
    this.homeworkHandler = ((TroopHomeworkHandler)(TroopHomeworkHandler)this.appInterface.getBusinessHandler(0));
    return true;
  }
  
  @Override
  public void onCleanup()
  {
    // Undoes the registrations made in initData.
    this.feedbackView.stopAllRecords();
    this.appInterface.removeObserver(this.observer);
    unregisterReceiver(this.voiceReceiver);
    super.onCleanup();
  }
  
  @Override
  public void onPauseHook()
  {
    this.feedbackView.stopAllRecords();
    super.onPauseHook();
  }
  
  /**
   * Expects an Object[] of at least two elements and ignores anything else. When element 1 is a
   * Bundle, its errCode is reported as a feedback click and passed to showErrorTip, which lets
   * only 0 through; for example, 111000 posts a toast and stops here with no refresh. When element
   * 1 is not a Bundle, the check is skipped, and the success flag alone sends MSG_REFRESH (1) to
   * messageHandler.
   */
  private void handleResult(boolean paramBoolean, Object paramObject)
  {
    if ((paramObject == null) || (!(paramObject instanceof Object[]))) {
      return;
    }
    Object[] arrayOfObject = (Object[])paramObject;
    if (arrayOfObject.length < 2) {
      return;
    }
    if ((arrayOfObject[1] instanceof Bundle))
    {
      int i = ((Bundle)arrayOfObject[1]).getInt("errCode");
      this.appInterface.reportClickEvent("P_CliOper", "Pb_account_lifeservice", "", "feedback", "click", 0, i, "", "", "", "" + this.homeworkId);
      if (QLog.isColorLevel()) {
        QLog.d(this.className, 2, String.format("Report subAction: %s, actionName: %s...", new Object[] { "feedback", "click" }));
      }
      if (!TroopHomeworkUtils.showErrorTip(new WeakReference(this), i, true)) {
        return;
      }
    }
    if ((paramBoolean) && (arrayOfObject.length >= 2))
    {
      if ((arrayOfObject.length > 0) && ((arrayOfObject[0] instanceof Integer))) {
        Integer.parseInt(String.valueOf(arrayOfObject[0]));
      }
      this.messageHandler.sendEmptyMessage(1);
    }
  }
}
