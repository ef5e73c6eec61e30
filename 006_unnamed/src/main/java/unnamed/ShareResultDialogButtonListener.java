/*
 * Button handler for a share result dialog: it calls the given listener with index 0, then
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.biz.widgets.ShareResultDialog;

public class ShareResultDialogButtonListener
  implements View.OnClickListener
{
  final ShareResultDialog dialog;
  final DialogInterface.OnClickListener listener;
  
  public ShareResultDialogButtonListener(ShareResultDialog paramShareResultDialog, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.dialog = paramShareResultDialog;
    this.listener = paramOnClickListener;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // A null listener is skipped, and the dismiss still runs.
    if (this.listener != null) {
      this.listener.onClick(this.dialog, 0);
    }
    this.dialog.dismiss();
  }
}
