/*
 * Click handler for a share preview dialog: it calls the supplied listener with index 0 and then
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.biz.widgets.SharePreviewDialog;

public class SharePreviewDialogClickListener
  implements View.OnClickListener
{
  final SharePreviewDialog dialog;
  final DialogInterface.OnClickListener listener;
  
  public SharePreviewDialogClickListener(SharePreviewDialog paramSharePreviewDialog, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.dialog = paramSharePreviewDialog;
    this.listener = paramOnClickListener;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The listener is optional; when it is null the click only dismisses.
    if (this.listener != null) {
      this.listener.onClick(this.dialog, 0);
    }
    this.dialog.dismiss();
  }
}
