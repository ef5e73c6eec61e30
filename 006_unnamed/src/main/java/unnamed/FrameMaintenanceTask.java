/*
 * Calls maintain on every frame in the collection given at construction, in the collection's
 * iteration order; each element must be a Frame or the cast throws ClassCastException.
 */
package unnamed;

import com.tencent.mobileqq.app.Frame;
import com.tencent.mobileqq.app.FrameActivity;

import java.util.Collection;
import java.util.Iterator;

public class FrameMaintenanceTask
  implements Runnable
{
  final FrameActivity activity;
  final Collection frames;
  
  public FrameMaintenanceTask(FrameActivity paramFrameActivity, Collection paramCollection)
  {
    this.activity = paramFrameActivity;
    this.frames = paramCollection;
  }
  
  public void run()
  {
    Iterator localIterator = this.frames.iterator();
    while (localIterator.hasNext()) {
      ((Frame)localIterator.next()).maintain();
    }
  }
}
