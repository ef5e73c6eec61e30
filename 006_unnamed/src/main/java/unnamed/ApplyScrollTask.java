/*
 * Calls applyPendingScroll on its EditPositionBag each time it runs.
 */
package unnamed;

import com.syteria.view.EditPositionBag;

public class ApplyScrollTask
  implements Runnable
{
  final EditPositionBag bag;
  
  public ApplyScrollTask(EditPositionBag paramEditPositionBag)
  {
    this.bag = paramEditPositionBag;
  }
  
  @Override
  public void run()
  {
    this.bag.applyPendingScroll();
  }
}
