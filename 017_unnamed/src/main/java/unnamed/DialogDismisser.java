/*
 * Runnable that closes its dialog only if the dialog exists and is still showing, so a null or
 * already closed dialog is left alone.
 */
package unnamed;

import android.app.Dialog;

/**
 * 关闭正在显示的对话框
 * 
 *
 */
public final class DialogDismisser implements Runnable
{
  final Dialog dialog;
  
  public DialogDismisser(Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }
  
  @Override
  public void run()
  {
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
  }
}
