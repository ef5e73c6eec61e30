/*
 * Runnable whose only effect is setting the adjudication activity's ready flag to true.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkAdjudicationActivity;

public class AdjudicationReadyTask implements Runnable {
  final QlinkAdjudicationActivity activity;
  
  public AdjudicationReadyTask(QlinkAdjudicationActivity activity)
  {
    this.activity = activity;
  }
  
  public void run() {
    this.activity.ready = true;
  }
}
