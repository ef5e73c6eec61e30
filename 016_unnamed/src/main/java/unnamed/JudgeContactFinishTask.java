/*
 * Runnable that shows the judge result for the activity's targetUin, using the stored result code
 * and tip flag, and then finishes the activity. JudgeContactListener posts it 500 ms after a
 * success result.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkAdjudicationActivity;
import com.tencent.qlink.util.QlinkUIUtil;

class JudgeContactFinishTask
  implements Runnable
{
  JudgeContactFinishTask(JudgeContactListener listener, int resultCode, boolean hasJudged)
  {
    this.listener = listener; this.resultCode = resultCode; this.hasJudged = hasJudged;
  }
  
  final JudgeContactListener listener;
  final int resultCode;
  final boolean hasJudged;
  
  public void run() {
    QlinkUIUtil.showJudgeResult(QlinkAdjudicationActivity.getUiHelper(this.listener.activity), this.listener.activity, this.listener.activity.targetUin, this.resultCode, this.hasJudged, 3);


    this.listener.activity.finish();
  }
}
