/*
 * Runnable that calls the edit info activity's saveInfo when it runs.
 */
package unnamed;

import com.tencent.mobileqq.activity.EditInfoActivity;

public class SaveInfoRunnable implements Runnable
{
  final EditInfoActivity activity;

  public SaveInfoRunnable(EditInfoActivity paramEditInfoActivity)
  {
    this.activity = paramEditInfoActivity;
  }

  public void run()
  {
    this.activity.saveInfo();
  }
}
