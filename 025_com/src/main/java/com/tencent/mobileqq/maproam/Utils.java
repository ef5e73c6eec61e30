/*
 * Static helpers that build dialogs from the app's common dialog layout and a progress dialog from
 * the progress bar layout. The static currentDialog holds the dialog that showDialog last
 * displayed, so showDialog and dismissDialog work on the same instance. Callers of showDialog
 * supply only the click handlers; title, message and button labels are filled in by createDialog.
 */
package com.tencent.mobileqq.maproam;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import unnamed.CancelClickListener2;
import unnamed.DialogDismissListener;

public class Utils {
  /**
   * Most recent dialog shown through showDialog, or null once dismissDialog has cleared it.
   */
  public static Dialog currentDialog;
  /**
   * 显示对话框，确定与取消按钮分别绑定给定的监听，未给取消监听时使用默认监听
   */
  public static void showDialog(Context context, int title, String content,
      View.OnClickListener okClickListener, View.OnClickListener cancelClickListener) {
    // The title arrives as a string resource id and is resolved here, while the content is already
    // a plain string.
    Resources r = context.getResources();
    String strTitle = r.getString(title);
    Dialog dialog = createDialog(context, strTitle, content,
        new DialogDismissListener());
    TextView tvSure = (TextView) dialog.findViewById(R.id.dialog_btn_sure);
    if (tvSure != null) {
      // Any earlier dialog held in currentDialog is dismissed before this one replaces it, so two
      // common dialogs are not left on screen; this only runs when the layout has a confirm
      // button.
      dismissDialog();
      tvSure.setOnClickListener(okClickListener);
    }
    
    TextView tvCancel = (TextView) dialog.findViewById(R.id.dialog_btn_cancel);
    if (tvCancel != null) {
      // A null cancel listener falls back to CancelClickListener2, so the cancel button always
      // gets a handler when it exists.
      if(cancelClickListener == null){
        tvCancel.setOnClickListener(new CancelClickListener2());
      }else{
        tvCancel.setOnClickListener(cancelClickListener);
      }
    }
    currentDialog = dialog;
    currentDialog.show();
  }
  
  /**
   * 创建一个新的对话框
   */
  public static Dialog createDialog(Context context, String title,
      String message, DialogInterface.OnDismissListener listener) {
    // Each call inflates a fresh layout; the null checks below let layouts that omit a view still
    // work, with that view simply left out.
    Dialog d = new Dialog(context, R.style.style_dialog);
    d.setContentView(R.layout.common_dialog_layout);

    TextView tvTitle = (TextView) d.findViewById(R.id.dialog_title);
    if (tvTitle != null) {
      tvTitle.setText(title);
    }

    TextView tvMessage = (TextView) d.findViewById(R.id.dialog_message);
    if (tvMessage != null) {
      tvMessage.setText(message);
    }

    TextView tvCancel = (TextView) d.findViewById(R.id.dialog_btn_cancel);
    if (tvCancel != null) {
      tvCancel.setText(android.R.string.cancel);
    }

    TextView tvSure = (TextView) d.findViewById(R.id.dialog_btn_sure);
    if (tvSure != null) {
      tvSure.setText(android.R.string.ok);
    }
    d.setOnDismissListener(listener);
    return d;
  }
  public static ProgressDialog createProgressDialog(Context context,
      String title) {
    Resources resource = context.getResources();
    Drawable drawable = resource.getDrawable(R.drawable.progress_drawable_bg2);

    // The dialog is shown before its content is set, so the layout is applied to a window that is
    // already visible.
    ProgressDialog progressDialog = new ProgressDialog(context, R.style.style_dialog);
    progressDialog.show();
    progressDialog.getWindow().setContentView(R.layout.progress_bar_view);
    progressDialog.setContentView(R.layout.progress_bar_view);

    // No null checks here: the layout must contain dialog_message and simpleProgressBar, or these
    // calls throw.
    TextView tvMessage = (TextView) progressDialog
        .findViewById(R.id.dialog_message);
    tvMessage.setText(title);
    ProgressBar pb = ((ProgressBar) progressDialog
        .findViewById(R.id.simpleProgressBar));
    pb.setIndeterminateDrawable(drawable);
    return progressDialog;
  }
  /**
   * Safe to call repeatedly: the reference is cleared even when the dialog was no longer showing,
   * and exceptions from dismiss are ignored, so a second call does nothing.
   */
  public static void dismissDialog(){
    if(currentDialog != null){
      if(currentDialog.isShowing()){
        try{
        currentDialog.dismiss();
        }catch(Exception e){
          
        }
      }
      currentDialog = null;
    }
  }
}
