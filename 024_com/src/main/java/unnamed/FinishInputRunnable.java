/*
 * Runnable that asks the edit activity to show its soft keyboard when it runs.
 */
package unnamed;

import com.tencent.mobileqq.activity.EditActivity;

public class FinishInputRunnable
  implements Runnable
{
  final EditActivity activity;

  public FinishInputRunnable(EditActivity paramEditActivity)
  {
    this.activity = paramEditActivity;
  }

  public void run()
  {
    this.activity.showKeyboard();
  }
}
