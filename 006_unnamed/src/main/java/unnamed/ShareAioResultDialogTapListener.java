/*
 * Tap handler for a share result dialog: it passes this dialog and button index 0 to the given
 * listener, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.biz.widgets.ShareAioResultDialog;

public class ShareAioResultDialogTapListener
  implements View.OnClickListener
{
  final ShareAioResultDialog dialog;
  final DialogInterface.OnClickListener listener;
  
  public ShareAioResultDialogTapListener(ShareAioResultDialog paramShareAioResultDialog, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.dialog = paramShareAioResultDialog;
    this.listener = paramOnClickListener;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // With no listener supplied, only the dismiss runs.
    if (this.listener != null) {
      this.listener.onClick(this.dialog, 0);
    }
    this.dialog.dismiss();
  }
}
