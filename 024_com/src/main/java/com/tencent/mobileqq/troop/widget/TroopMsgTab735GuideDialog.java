/*
 * Shows a guide dialog whose content area is pushed down by a caller-given top padding; tapping
 * its confirm button closes it.
 */
package com.tencent.mobileqq.troop.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class TroopMsgTab735GuideDialog
  extends Dialog
  implements View.OnClickListener
{
  protected RelativeLayout contentLayout;
  protected Button confirmButton;
  
  public TroopMsgTab735GuideDialog(Context context, int topPadding)
  {
    super(context, 2131624641);
    setContentView(2130971428);
    this.contentLayout = ((RelativeLayout)findViewById(2131374310));
    this.confirmButton = ((Button)findViewById(2131374314));
    this.confirmButton.setOnClickListener(this);
    // Only the top padding is set; left, right and bottom become zero.
    this.contentLayout.setPadding(0, topPadding, 0, 0);
  }
  
  public void onClick(View view)
  {
    dismiss();
  }
}
