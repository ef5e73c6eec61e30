/*
 * A modal dialog that shows one text message, set in the constructor and replaceable later through
 * updateMessage.
 */
package com.syteria.view.component;

import com.tencent.mobileqq.R;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

public class LoadingDialog extends Dialog
{
  public LoadingDialog(Context paramContext, String paramString)
  {
    super(paramContext, R.style.LoadingDialogTheme);
    setContentView(R.layout.qb_troop_admin_list_item);
    ((TextView)findViewById(R.id.loading_dialog_message)).setText(paramString);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
  }

  /**
   * Finds the message view again on each call, so it relies on the content view the constructor
   * set.
   */
  public void updateMessage(String paramString)
  {
    ((TextView)findViewById(R.id.loading_dialog_message)).setText(paramString);
  }
}
