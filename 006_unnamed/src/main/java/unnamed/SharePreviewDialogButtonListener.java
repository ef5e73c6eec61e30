/*
 * Button handler for a share preview dialog: it passes the dialog and index 0 to the given
 * listener, then closes it.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.biz.widgets.SharePreviewDialog;

public class SharePreviewDialogButtonListener
  implements View.OnClickListener
{
  final SharePreviewDialog dialog;
  final DialogInterface.OnClickListener listener;
  
  public SharePreviewDialogButtonListener(SharePreviewDialog paramSharePreviewDialog, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.dialog = paramSharePreviewDialog;
    this.listener = paramOnClickListener;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // A null listener is skipped; the dialog is dismissed either way.
    if (this.listener != null) {
      this.listener.onClick(this.dialog, 0);
    }
    this.dialog.dismiss();
  }
}
