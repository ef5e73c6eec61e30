package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.widget.QQProgressDialog;

/**
 * The base of the secret message screens (the session list, a session, a new session): a screen
 * with the app's title bar, whose title and buttons the screens set. It has no page of its own.
 * Leaving by back runs the screen's onLeave first (a screen saves its draft there); a progress
 * dialog covers a request the screen waits for.
 */
public class SecMsgBaseActivity extends IphoneTitleBarActivity
{
  private QQProgressDialog progressDialog;

  /**
   * The title bar's right text is the screens' send button, and its left text their back button
   * unless the screen's page has a left button of its own (the session list's settings), both
   * found by their ids.
   */
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    if (this.rightViewText != null) {
      this.rightViewText.setId(R.id.ivTitleBtnRightText);
    }
    if (this.leftView != null && findViewById(R.id.ivTitleBtnLeft) == null) {
      this.leftView.setId(R.id.ivTitleBtnLeft);
    }
  }

  /** Called by a screen once its views and observers are set up; nothing more to do here. */
  protected void onCreateDone() {}

  /** The screen's last word before it goes back; false lets back leave the screen. */
  protected boolean onLeave()
  {
    return false;
  }

  @Override
  protected boolean onBackEvent()
  {
    return onLeave();
  }

  protected void showProgressDialog()
  {
    if (this.progressDialog == null) {
      this.progressDialog = new QQProgressDialog(this, getTitleBarHeight());
    }
    if (!isFinishing()) {
      this.progressDialog.show();
    }
  }

  /** Returns whether a dialog was showing. */
  protected boolean dismissProgressDialog()
  {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
    {
      this.progressDialog.dismiss();
      return true;
    }
    return false;
  }

  @Override
  protected void doOnDestroy()
  {
    dismissProgressDialog();
    super.doOnDestroy();
  }
}
