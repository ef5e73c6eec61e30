/*
 * Click handler for a share result dialog button: it calls the given dialog listener with this
 * dialog and button index 0, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.biz.widgets.ShareAioResultDialog;

public class ShareAioResultDialogClickListener
  implements View.OnClickListener
{
  final ShareAioResultDialog dialog;
  final DialogInterface.OnClickListener listener;
  
  public ShareAioResultDialogClickListener(ShareAioResultDialog paramShareAioResultDialog, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.dialog = paramShareAioResultDialog;
    this.listener = paramOnClickListener;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // A null listener is skipped, but the dialog is still dismissed.
    if (this.listener != null) {
      this.listener.onClick(this.dialog, 0);
    }
    this.dialog.dismiss();
  }
}
