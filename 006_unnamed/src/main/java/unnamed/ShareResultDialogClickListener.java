/*
 * Click handler for a share result dialog: it passes this dialog and index 0 to the listener, then
 * closes it.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.biz.widgets.ShareResultDialog;

public class ShareResultDialogClickListener
  implements View.OnClickListener
{
  final ShareResultDialog dialog;
  final DialogInterface.OnClickListener listener;
  
  public ShareResultDialogClickListener(ShareResultDialog paramShareResultDialog, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.dialog = paramShareResultDialog;
    this.listener = paramOnClickListener;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The listener runs before the dismiss and may be null, in which case only the dismiss
    // happens.
    if (this.listener != null) {
      this.listener.onClick(this.dialog, 0);
    }
    this.dialog.dismiss();
  }
}
