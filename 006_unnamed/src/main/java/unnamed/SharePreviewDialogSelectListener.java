/*
 * Select handler for a share preview dialog: it reports index 0 to the given listener, then closes
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.biz.widgets.SharePreviewDialog;

public class SharePreviewDialogSelectListener
  implements View.OnClickListener
{
  final SharePreviewDialog dialog;
  final DialogInterface.OnClickListener listener;
  
  public SharePreviewDialogSelectListener(SharePreviewDialog paramSharePreviewDialog, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.dialog = paramSharePreviewDialog;
    this.listener = paramOnClickListener;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The listener is called first and the dismiss always follows, even when no listener is set.
    if (this.listener != null) {
      this.listener.onClick(this.dialog, 0);
    }
    this.dialog.dismiss();
  }
}
