/*
 * Imports a file into an online document and plays staged progress animations while the import
 * runs. doOnCreateView binds views, creates a main-looper handler, registers an import observer on
 * the app and calls initData. initData reads the import info from the launching intent, shows the
 * failed view when offline or over the size limit, and otherwise starts the import or joins one
 * already running. Handler messages 7001, 7002 and 7003 select the first, second and third
 * animation stages. Listener and observer classes in another package reach private state through
 * the static access methods. onDestroyView undoes the observer, queued messages, animations and
 * dialog.
 */
package com.tencent.mobileqq.teamwork.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.TeamWorkDocEditBrowserActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.dinifly.DiniFlyAnimationView;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.fragment.IphoneTitleBarFragment;
import com.tencent.mobileqq.teamwork.TeamWorkFileImportHandler;
import com.tencent.mobileqq.teamwork.TeamWorkFileImportInfo;
import com.tencent.mobileqq.teamwork.TeamWorkFileImportObserver;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.SharedPreUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AutoVerticalScrollTextView;

import unnamed.ImportObserverAdapter;
import unnamed.FirstAnimationUpdateListener;
import unnamed.ThirdAnimationUpdateListener;
import unnamed.DialogPositiveClickListener;

public class TeamWorkFileImportFragment
  extends IphoneTitleBarFragment
  implements Handler.Callback
{
  /**
   * Import state: 1 at construction, 2 once initData has import info, 4 after
   * showImportFailedView; other values can arrive through accessSetFileImportStatus, and
   * onBackEvent only tests for 2.
   */
  private int fileImportStatus = 1;
  /**
   * Attached to the first animation in the 7001 case; removed and set to null in onDestroyView.
   */
  ValueAnimator.AnimatorUpdateListener firstAnimatorUpdateListener = new FirstAnimationUpdateListener(this);
  /**
   * Null until doOnCreateView and again after onDestroyView.
   */
  public Handler handler;
  private View importingTipsView;
  private TextView failedTipsText;
  private QQAppInterface app;
  /**
   * Added to the app in doOnCreateView and removed in onDestroyView.
   */
  TeamWorkFileImportObserver importObserver = new ImportObserverAdapter(this);
  private TeamWorkFileImportHandler importHandler;
  private TeamWorkFileImportInfo importInfo;
  private QQCustomDialog tipsDialog;
  private AutoVerticalScrollTextView scrollTipsText;
  LinearLayout importingLayout;
  public String docUrl;
  /**
   * Holds the two scrolling tips, filled in doOnCreateView before being passed to scrollTipsText.
   */
  private String[] scrollTips = new String[2];
  private View importFailedView;
  ValueAnimator.AnimatorUpdateListener thirdAnimatorUpdateListener = new ThirdAnimationUpdateListener(this);
  DiniFlyAnimationView firstAnimationView;
  private TextView importingText;
  DiniFlyAnimationView secondAnimationView;
  DiniFlyAnimationView thirdAnimationView;
  
  public TeamWorkFileImportFragment()
  {
    this.docUrl = "";
  }
  
  // Static accessors for the helper classes living outside this package
  public static int accessSetFileImportStatus(TeamWorkFileImportFragment fragment, int status)
  {
    // Returns the value just stored, so a caller can set and use the status in one expression.
    fragment.fileImportStatus = status;
    return status;
  }
  
  public static QQAppInterface accessGetApp(TeamWorkFileImportFragment fragment)
  {
    return fragment.app;
  }
  
  public static TeamWorkFileImportInfo accessGetImportInfo(TeamWorkFileImportFragment fragment)
  {
    return fragment.importInfo;
  }
  
  public static void accessShowImportFailedView(TeamWorkFileImportFragment fragment)
  {
    fragment.showImportFailedView();
  }
  
  public static void accessOpenDocEditPage(TeamWorkFileImportFragment fragment, String url)
  {
    fragment.openDocEditPage(url);
  }
  
  public static boolean accessIsSameFile(TeamWorkFileImportFragment fragment, TeamWorkFileImportInfo info, TeamWorkFileImportInfo other)
  {
    return fragment.isSameFile(info, other);
  }
  
  public static void accessDismissTipsDialog(TeamWorkFileImportFragment fragment)
  {
    fragment.dismissTipsDialog();
  }
  
  private View findView(int id)
  {
    return this.contentView.findViewById(id);
  }
  
  private void showImportFailedView()
  {
    // Status 4 makes onBackEvent skip the importing prompt; the third animation view is left as it
    // is.
    this.fileImportStatus = 4;
    this.firstAnimationView.cancelAnimation();
    this.firstAnimationView.setVisibility(8);
    this.secondAnimationView.cancelAnimation();
    this.secondAnimationView.setVisibility(8);
    this.importingText.setVisibility(8);
    this.scrollTipsText.setVisibility(8);
    this.importingLayout.setVisibility(8);
    this.importingTipsView.setVisibility(8);
    this.importFailedView.setVisibility(0);
  }
  
  private boolean isSameFile(TeamWorkFileImportInfo info, TeamWorkFileImportInfo other)
  {
    // Every condition must hold: both non-null, both names non-empty and equal, sizes equal; the
    // same name with sizes 100 and 101 gives false.
    return (info != null) && (other != null) && (!TextUtils.isEmpty(info.fileName)) && (!TextUtils.isEmpty(other.fileName)) && (info.fileName.equals(other.fileName)) && (info.fileSize == other.fileSize);
  }
  
  private void openDocEditPage(String url)
  {
    // A null or empty url does nothing; otherwise the edit page opens with the url and current
    // import info, and this activity finishes.
    if (!TextUtils.isEmpty(url))
    {
      Bundle bundle = new Bundle();
      bundle.putString("url", url);
      bundle.putParcelable("key_team_work_file_import_info", this.importInfo);
      bundle.putBoolean("temp_preview_from_qq", true);
      TeamWorkDocEditBrowserActivity.openDocEditBrowser(getActivity(), bundle, false);
      getActivity().finish();
    }
  }
  
  private void showImportingTipsDialog()
  {
    // Any earlier dialog is dismissed first, so tipsDialog refers to at most one dialog.
    dismissTipsDialog();
    String message = getString(2131438973);
    String buttonText = getString(2131438974);
    this.tipsDialog = DialogUtil.createCustomDialog((Context)getActivity(), 230).setMessage(message);
    TextView messageTextView = this.tipsDialog.getMessageTextView();
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)messageTextView.getLayoutParams();
    // Gravity 17 is center, so the message text is centered in the dialog.
    layoutParams.gravity = 17;
    messageTextView.setLayoutParams(layoutParams);
    this.tipsDialog.setPositiveButton(buttonText, new DialogPositiveClickListener(this));
    this.tipsDialog.show();
  }
  
  private void dismissTipsDialog()
  {
    if (this.tipsDialog != null)
    {
      // Dismiss can throw; the exception is only logged, and the field is cleared either way so
      // the next show builds a new dialog.
      if (this.tipsDialog.isShowing())
      {
        try
        {
          this.tipsDialog.dismiss();
        }
        catch (Exception e)
        {
          QLog.e("TeamWorkFileImportFragment", 1, " dismiss exception: " + e.toString());
        }
      }
      this.tipsDialog = null;
    }
  }
  
  @Override
  protected int getContentLayoutId()
  {
    return 2130971392;
  }
  
  @Override
  protected void doOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
  {
    super.doOnCreateView(inflater, container, savedInstanceState);
    this.importFailedView = findView(2131374312);
    this.failedTipsText = ((TextView)findView(2131374314));
    this.importingTipsView = findView(2131374309);
    this.importingLayout = ((LinearLayout)findView(2131374304));
    this.firstAnimationView = ((DiniFlyAnimationView)findView(2131364532));
    this.secondAnimationView = ((DiniFlyAnimationView)findView(2131374305));
    this.thirdAnimationView = ((DiniFlyAnimationView)findView(2131374306));
    this.importingText = ((TextView)findView(2131374307));
    this.scrollTipsText = ((AutoVerticalScrollTextView)findView(2131374308));
    this.scrollTips[0] = getString(2131438969);
    this.scrollTips[1] = getString(2131438970);
    this.scrollTipsText.setTextArray(this.scrollTips);
    this.leftView.setText(getString(2131433568));
    // Bound to the main looper, so every stage message runs on the UI thread whatever thread posts
    // it.
    this.handler = new Handler(Looper.getMainLooper(), this);
    this.app = ((FragmentActivity)getActivity()).app;
    this.importHandler = ((TeamWorkFileImportHandler)this.app.getBusinessHandler(120));
    // The observer is registered before initData so it is in place when the import starts.
    this.app.addObserver(this.importObserver);
    initData();
  }
  
  public void initData()
  {
    Intent intent = getActivity().getIntent();
    // With no intent, or no import info in it, the method returns with status still 1 and no
    // animation started.
    if (intent == null) {
      return;
    }
    Bundle bundle = intent.getBundleExtra("key_team_work_file_import_info_bundle");
    if (bundle != null) {
      this.importInfo = ((TeamWorkFileImportInfo)bundle.getParcelable("key_team_work_file_import_info"));
    }
    if (this.importInfo == null) {
      return;
    }
    String typeName = "";
    // Type 3 yields "文档", type 6 yields "表格"; any other type leaves typeName empty, so the
    // formatted text gets an empty insert.
    int fileType = FileManagerUtil.getFileType(this.importInfo.fileName);
    if (fileType == 3) {
      typeName = "文档";
    } else if (fileType == 6) {
      typeName = "表格";
    }
    this.importingText.setText(String.format(getString(2131438971), new Object[] { typeName }));
    // Status 2 is set before the network and size checks; either failure below moves it to 4
    // through showImportFailedView.
    this.fileImportStatus = 2;
    this.firstAnimationView.setAnimation("teamwork/data.json");
    this.secondAnimationView.setAnimation("teamwork/data2.json");
    this.centerView.setText(this.importInfo.fileName);
    if (NetworkUtil.isNetworkAvailable(BaseApplicationImpl.getContext()))
    {
      // Files larger than 20 MB are rejected
      if (this.importInfo.fileSize > 20971520L)
      {
        // With the existing limit, a size of exactly 20971520 bytes passes and 20971521 fails.
        showImportFailedView();
        this.failedTipsText.setText(getString(2131438972));
        return;
      }
      if (this.importHandler.isFileImporting(this.importInfo))
      {
        if (QLog.isColorLevel()) {
          QLog.i("TeamWorkFileImportFragment", 2, "---isFileImporting, fileName： " + this.importInfo.fileName + " ---");
        }
        // An import already running is not started again; posting 7002 skips the first stage and
        // goes straight to the looping second animation.
        this.handler.sendEmptyMessageDelayed(7002, 0L);
        return;
      }
      if (QLog.isColorLevel()) {
        QLog.i("TeamWorkFileImportFragment", 2, "---FileImport start, fileName： " + this.importInfo.fileName + " ---");
      }
      // A zero delay still queues the message, so the first animation starts only after initData
      // returns, with startFileImport already called.
      this.handler.sendEmptyMessageDelayed(7001, 0L);
      this.importHandler.startFileImport(this.importInfo);
      return;
    }
    QQToast.makeText(getActivity(), 2131434678, 0).show(getActivity().getTitleBarHeight());
    showImportFailedView();
  }
  
  @Override
  public boolean handleMessage(Message message)
  {
    // Always returns true, so every message, unknown ones included, counts as handled.
    switch (message.what)
    {
    case 7001: 
      if (QLog.isColorLevel()) {
        QLog.i("TeamWorkFileImportFragment", 2, "-------MSG_START_ANIMATION-----");
      }
      this.firstAnimationView.addAnimatorUpdateListener(this.firstAnimatorUpdateListener);
      this.firstAnimationView.setVisibility(0);
      // The first animation is not set to loop, unlike the second stage.
      this.firstAnimationView.playAnimation();
      break;
    case 7002: 
      if (this.firstAnimationView != null)
      {
        this.firstAnimationView.cancelAnimation();
        this.firstAnimationView.setVisibility(8);
      }
      if (QLog.isColorLevel()) {
        QLog.i("TeamWorkFileImportFragment", 2, "-------MSG_NEXT_SECOND_ANIMATION mFileImportStatus : " + this.fileImportStatus + " ------");
      }
      // Drops any further queued 7002 so the second stage is not restarted by duplicates.
      this.handler.removeMessages(7002);
      if (this.secondAnimationView != null)
      {
        // Looping keeps the second animation running until a 7003 message or a failure stops it.
        this.secondAnimationView.loop(true);
        this.secondAnimationView.setVisibility(0);
        this.secondAnimationView.playAnimation();
      }
      break;
    case 7003: 
      if (QLog.isColorLevel()) {
        QLog.i("TeamWorkFileImportFragment", 2, "-------MSG_NEXT_THIRD_ANIMATION start-----");
      }
      // The third stage hides both earlier animations before showing its own.
      this.handler.removeMessages(7003);
      this.firstAnimationView.cancelAnimation();
      this.firstAnimationView.setVisibility(8);
      this.secondAnimationView.cancelAnimation();
      this.secondAnimationView.setVisibility(8);
      this.thirdAnimationView.addAnimatorUpdateListener(this.thirdAnimatorUpdateListener);
      this.thirdAnimationView.setVisibility(0);
      this.thirdAnimationView.playAnimation();
      break;
    default: 
      break;
    }
    return true;
  }
  
  @Override
  public boolean onBackEvent()
  {
    boolean handled = true;
    // While importing, ask before leaving if the tips are still enabled
    if (this.fileImportStatus == 2)
    {
      // The preference is per account and defaults to true; when the dialog is shown, handled
      // stays true and the page does not close.
      if (SharedPreUtils.getBooleanPref(this.app.getApp(), this.app.getCurrentAccountUin(), "team_work_file_importing_tips_show", true)) {
        showImportingTipsDialog();
      } else {
        handled = super.onBackEvent();
      }
    }
    else
    {
      handled = super.onBackEvent();
    }
    return handled;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // app is set in doOnCreateView, which must have run before this point.
    this.app.removeObserver(this.importObserver);
    if (this.handler != null)
    {
      // Pending stage messages are removed before the animation views are nulled below, so none
      // run against null views.
      this.handler.removeMessages(7001);
      this.handler.removeMessages(7002);
      this.handler.removeMessages(7003);
    }
    if (this.importHandler != null) {}
    if (this.scrollTipsText != null) {
      this.scrollTipsText.stopScroll();
    }
    this.firstAnimationView.cancelAnimation();
    // The listeners are detached before the fields are cleared, so the views no longer call into
    // this fragment.
    this.firstAnimationView.removeUpdateListener(this.firstAnimatorUpdateListener);
    this.firstAnimatorUpdateListener = null;
    this.firstAnimationView = null;
    this.secondAnimationView.cancelAnimation();
    this.secondAnimationView = null;
    this.thirdAnimationView.cancelAnimation();
    this.thirdAnimationView.removeUpdateListener(this.thirdAnimatorUpdateListener);
    this.thirdAnimatorUpdateListener = null;
    this.thirdAnimationView = null;
    dismissTipsDialog();
    // The handler is cleared last, after its queued messages have been removed above.
    this.handler = null;
  }
}
