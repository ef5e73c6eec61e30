package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.mobileqq.widget.QQProgressDialog;

public class ProgressDialogKeyListener
  implements DialogInterface.OnKeyListener
{
  final boolean cancelable;
  final QQProgressDialog dialog;
  
  public ProgressDialogKeyListener(QQProgressDialog paramQQProgressDialog, boolean paramBoolean)
  {
    this.dialog = paramQQProgressDialog;
    this.cancelable = paramBoolean;
  }
  
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    // Returning true consumes the key, while any other key or a false flag returns false and
    // leaves the key to default dialog handling.
    return ((paramInt == KeyEvent.KEYCODE_SEARCH) || (paramInt == KeyEvent.KEYCODE_BACK)) && (this.cancelable);
  }
}
