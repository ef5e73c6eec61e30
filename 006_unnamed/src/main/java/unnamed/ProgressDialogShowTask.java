/*
 * Runnable that starts the Thread returned by the given QQProgressDialog's getThread accessor.
 */
package unnamed;

import com.tencent.mobileqq.widget.QQProgressDialog;

public class ProgressDialogShowTask
  implements Runnable
{
  final QQProgressDialog dialog;
  
  public ProgressDialogShowTask(QQProgressDialog paramQQProgressDialog)
  {
    this.dialog = paramQQProgressDialog;
  }
  
  public void run()
  {
    QQProgressDialog.getThread(this.dialog).start();
  }
}
