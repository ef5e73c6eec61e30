/*
 * Shows one reusable two-button confirmation dialog in three preset variants and routes its button
 * clicks to a listener. Each public show method sets which button confirms. showDialog then
 * creates the dialog on first use, fills the title, message and button labels from string
 * resources, registers this object as the click handler and shows the dialog. onClick dismisses
 * the dialog and calls onConfirm or onCancel, depending on the clicked button and that flag. Every
 * show overwrites the shared flag and listener.
 */
package com.tencent.qqreadinjoy.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqreadinjoy.R;

public class ReadInJoyConfirmDialogManager
  implements View.OnClickListener
{
  private Dialog dialog;
  // when true the left button confirms and the title shows no icon
  private boolean isLeftConfirmBtn = true;
  /**
   * Replaced on each show; when it is null, a click only dismisses the dialog.
   */
  private ReadInJoyConfirmDialogManager$OnConfirmDialogListener listener;

  public void dismissDialog()
  {
    if ((this.dialog != null) && (this.dialog.isShowing()))
    {
      this.dialog.dismiss();
      // Clearing the reference makes the next show build a new Dialog with the context passed at
      // that time.
      this.dialog = null;
    }
  }

  @Override
  public void onClick(View view)
  {
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.dismiss();
    switch (view.getId())
    {
    case R.id.dialogLeftBtn:
      // When the flag is true the left button confirms; when it is false the roles swap, as in the
      // plugin tips, where the right button carries the ok label.
      if (this.isLeftConfirmBtn)
      {
        if (this.listener != null)
          this.listener.onConfirm();
        break;
      }
      if (this.listener != null)
        this.listener.onCancel();
      break;
    case R.id.dialogRightBtn:
      if (this.isLeftConfirmBtn)
      {
        if (this.listener != null)
          this.listener.onCancel();
        break;
      }
      if (this.listener != null)
        this.listener.onConfirm();
      break;
    default:
      break;
    }
  }

  public void showDeleteConfirm(Context context, ReadInJoyConfirmDialogManager$OnConfirmDialogListener confirmListener)
  {
    // This is set before showDialog because showDialog reads the flag to decide whether the title
    // gets an icon.
    this.isLeftConfirmBtn = true;
    showDialog(context, confirmListener, R.string.readinjoy_delete_confirm, R.string.delete_this_feed, R.string.menu_delete, R.string.cancel);
  }

  private void showDialog(Context context, ReadInJoyConfirmDialogManager$OnConfirmDialogListener confirmListener, int titleRes, int messageRes, int leftButtonRes, int rightButtonRes)
  {
    this.listener = confirmListener;
    // Only the first call after construction or after dismissDialog uses the given context to
    // create the dialog; later calls use the context only to load the title icon.
    if (this.dialog == null)
    {
      this.dialog = new Dialog(context, R.style.readinjoy_confirm_dialog);
      this.dialog.setContentView(R.layout.readinjoy_custom_dialog);
    }
    TextView titleView = (TextView)this.dialog.findViewById(R.id.dialogTitle);
    if (titleView != null)
    {
      titleView.setText(titleRes);
      if (this.isLeftConfirmBtn)
      {
        titleView.setCompoundDrawablePadding(0);
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }
      else
      {
        Drawable icon = context.getResources().getDrawable(R.drawable.kandian);
        // The 5-pixel gap separates the icon from the title text.
        titleView.setCompoundDrawablePadding(5);
        titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
      }
    }
    TextView localObject = (TextView)this.dialog.findViewById(R.id.dialogText);
    if (localObject != null)
    {
      localObject.requestFocus();
      localObject.setText(messageRes);
    }
    localObject = (TextView)this.dialog.findViewById(R.id.dialogLeftBtn);
    if (localObject != null)
    {
      localObject.setText(leftButtonRes);
      // Both buttons share this listener, and onClick tells them apart by view id.
      localObject.setOnClickListener(this);
    }
    localObject = (TextView)this.dialog.findViewById(R.id.dialogRightBtn);
    if (localObject != null)
    {
      localObject.setText(rightButtonRes);
      localObject.setOnClickListener(this);
    }
    this.dialog.show();
  }

  public void showPluginTips(Context context, ReadInJoyConfirmDialogManager$OnConfirmDialogListener confirmListener)
  {
    this.isLeftConfirmBtn = false;
    // The left button is labeled cancel and the right one ok, which matches the false flag that
    // makes the right button confirm.
    showDialog(context, confirmListener, R.string.readinjoy_plugin_tips_title, R.string.readinjoy_plugin_tips, R.string.readinjoy_plugin_confirm_cancel, R.string.readinjoy_plugin_confirm_ok);
  }

  public void showVideoPlayConfirm(Context context, ReadInJoyConfirmDialogManager$OnConfirmDialogListener confirmListener)
  {
    this.isLeftConfirmBtn = true;
    showDialog(context, confirmListener, R.string.readinjoy_video_play_tips_title, R.string.readinjoy_video_play_tips, R.string.menu_ok, R.string.cancel);
  }
}
