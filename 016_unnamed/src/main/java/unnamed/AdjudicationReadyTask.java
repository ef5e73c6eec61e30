/*
 * Runnable holding one adjudication activity; running it sets that activity's canClick flag to
 * true.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkAdjudicationActivity;

public class AdjudicationReadyTask implements Runnable {
  final QlinkAdjudicationActivity activity;
  
  public AdjudicationReadyTask(QlinkAdjudicationActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Taps on the help link count again.
   */
  public void run() {
    this.activity.canClick = true;
  }
}
