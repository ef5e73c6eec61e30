/*
 * Starts the object returned by UserGuiderGameFrame._access$600, then sets the one from
 * _access$100 inactive, on whatever thread runs this task.
 */
package unnamed;

import com.tencent.mobileqq.widget.UserGuiderGameFrame;

public class GameStartTask
  implements Runnable
{
  final UserGuiderGameFrame frame;

  public GameStartTask(UserGuiderGameFrame paramUserGuiderGameFrame)
  {
    this.frame = paramUserGuiderGameFrame;
  }

  @Override
  public void run()
  {
    UserGuiderGameFrame._access$600(this.frame).start();
    UserGuiderGameFrame._access$100(this.frame).setActive(false);
  }
}
