/*
 * Action button handler for a share preview dialog: it reports index 0 to the given listener, then
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.biz.widgets.SharePreviewDialog;

public class SharePreviewDialogActionListener
  implements View.OnClickListener
{
  final SharePreviewDialog dialog;
  final DialogInterface.OnClickListener listener;
  
  public SharePreviewDialogActionListener(SharePreviewDialog paramSharePreviewDialog, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.dialog = paramSharePreviewDialog;
    this.listener = paramOnClickListener;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The listener runs before the dismiss, so it sees the dialog still showing.
    if (this.listener != null) {
      this.listener.onClick(this.dialog, 0);
    }
    this.dialog.dismiss();
  }
}
