/*
 * Hosts a video call session: onCreate takes the VideoController from the app runtime and
 * initialises it. Each resume shows a custom dialog, and onPause dismisses it. Back finishes the
 * activity and ends the call.
 */
package com.tencent.av.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.av.VideoController;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.QLog;

import mqq.app.BaseActivity;

import unnamed.DialogClickListener;

public class VChatActivity
  extends BaseActivity
{
  static final String TAG = "VChatActivity";
  public VideoAppInterface appInterface;
  /**
   * Built at field initialisation with this activity, before onCreate runs.
   */
  DialogInterface.OnClickListener dialogClickListener = new DialogClickListener(this);
  private Dialog resumeDialog;
  public VideoController videoController;
  
  /**
   * Stops the controller when one exists, and otherwise exits the app interface.
   */
  public final void endCall()
  {
    if (videoController != null)
    {
      videoController.stop();
      return;
    }
    appInterface.exit();
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    QLog.d("VChatActivity", 2, "onCreate");
    super.onCreate(paramBundle);
    appInterface = ((VideoAppInterface)super.getAppRuntime());
    videoController = appInterface.getVideoController();
    videoController.init();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    String str = appInterface.getApplication().getString(2131493463);
    // A fresh dialog is built on every resume. onPause dismisses it and clears the field, so each
    // resume starts with a new one.
    resumeDialog = DialogUtil.createCustomDialog(this, 230, appInterface.getApplication().getString(2131493438), str, 2131493446, 2131493446, dialogClickListener, null);
    resumeDialog.show();
  }
  
  @Override
  protected void onPause()
  {
    if (resumeDialog != null)
    {
      resumeDialog.dismiss();
      resumeDialog = null;
    }
    super.onPause();
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool;
    switch (paramInt)
    {
    // KEYCODE_BACK finishes the activity, ends the call and returns true to consume the key.
    case 4:
      super.finish();
      endCall();
      bool = true;
      break;
    default:
      bool = super.onKeyDown(paramInt, paramKeyEvent);
      break;
    }
    return bool;
  }
}
