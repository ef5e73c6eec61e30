/*
 * Hosts a StoryInfoCardBaseMode: it registers itself with the mode, lets the mode build the
 * content in onCreate and reports every dismiss back to the mode.
 */
package com.tencent.biz.qqstory.pgc.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.util.DisplayUtil;

public class StoryInfoCardDialog
  extends Dialog
{
  protected StoryInfoCardBaseMode baseMode;
  protected Context context;
  
  public StoryInfoCardDialog(Context context, StoryInfoCardBaseMode mode)
  {
    super(context);
    this.context = context;
    this.baseMode = mode;
    mode.setDialog(this);
  }
  
  @Override
  public void dismiss()
  {
    // The parent dismiss runs first, then the mode notifies its outside listener.
    super.dismiss();
    if (this.baseMode != null) {
      this.baseMode.notifyDismiss();
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The no-title feature and transparent background are set before super.onCreate, since window
    // features must be requested before content is added.
    super.requestWindowFeature(1);
    super.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    super.onCreate(savedInstanceState);
    super.setCanceledOnTouchOutside(true);
    int screenWidth = super.getContext().getResources().getDisplayMetrics().widthPixels;
    // Width is screen width less 79dp, e.g. 1080 - 237 = 843 px at density 3.
    super.getWindow().getAttributes().width = (screenWidth - DisplayUtil.dip2px(getContext(), 79.0F));
    if (this.baseMode != null)
    {
      this.baseMode.initDialog();
      return;
    }
    // With no mode there is no content, so the dialog closes right away.
    dismiss();
  }
  
  public void setOutsideListener(StoryInfoCardDialog$InfoCardOutsideListener listener)
  {
    if (this.baseMode != null) {
      this.baseMode.setOutsideListener(listener);
    }
  }
  
  @Override
  public void show()
  {
    // only shown on a live activity
    if ((this.context instanceof Activity) && (!((Activity)this.context).isFinishing()) && (this.baseMode != null))
    {
      // Gravity and animation are set before showing and again through applyWindowStyle afterward.
      Window window = super.getWindow();
      window.setGravity(16);
      window.setWindowAnimations(R.style.qqstory_info_card_anim);
      super.show();
      this.baseMode.applyWindowStyle();
    }
  }
}
