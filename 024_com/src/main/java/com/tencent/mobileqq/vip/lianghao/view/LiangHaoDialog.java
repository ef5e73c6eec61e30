/*
 * Builds a custom dialog that displays one LiangHaoUinData record, passing itself to DialogUtil as
 * the view factory so the data comes back through createView. The built dialog is kept so the
 * internal click listener can reach it through getDialog, which returns null until createDialog
 * has run.
 */
package com.tencent.mobileqq.vip.lianghao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.DialogUtil$IDialogView;
import com.tencent.mobileqq.vip.lianghao.data.LiangHaoUinData;

import unnamed.LiangHaoDialogClickListener;

public class LiangHaoDialog
  implements DialogUtil$IDialogView
{
  /**
   * Null until createDialog runs; each later call replaces it.
   */
  private Dialog dialog;
  
  // Lets the dialog's click listener reach the dialog it belongs to.
  public static Dialog getDialog(LiangHaoDialog liangHaoDialog)
  {
    return liangHaoDialog.dialog;
  }
  
  public Dialog createDialog(Context paramContext, LiangHaoUinData paramLiangHaoUinData, View.OnClickListener paramOnClickListener)
  {
    // The data object is handed back to createView; the listener bound to this instance comes
    // before the caller's listener.
    this.dialog = DialogUtil.createCustomDialog(paramContext, 2131504949, this, paramLiangHaoUinData, 2131498422, 2131504950, new LiangHaoDialogClickListener(this), paramOnClickListener, false, false);
    return this.dialog;
  }
  
  @Override
  public View createView(Context paramContext, Object paramObject)
  {
    LiangHaoDialogView localLiangHaoDialogView = new LiangHaoDialogView(paramContext);
    // A non-LiangHaoUinData object throws ClassCastException here.
    localLiangHaoDialogView.setUinData((LiangHaoUinData)paramObject);
    return localLiangHaoDialogView;
  }
}
