/*
 * Binds a near-field discussion through business handler 36, passing freshly built location info,
 * the activity's input text and randomId, then sets the activity's shouldCancelOnExit.
 */
package unnamed;

import com.tencent.mobileqq.activity.selectmember.CreateFaceToFaceDiscussionActivity;
import com.tencent.mobileqq.app.NearFieldDiscussHandler;

import tencent.im.nearfield_discuss.nearfield_discuss;

public class NearFieldSendFlagTask
  implements Runnable
{

  final CreateFaceToFaceDiscussionActivity activity;

  public NearFieldSendFlagTask(CreateFaceToFaceDiscussionActivity createFaceToFaceDiscussionActivity) {
    super();
    activity = createFaceToFaceDiscussionActivity;
  }

  @Override
  public void run()
  {
    nearfield_discuss.LBSInfo lbsInfo = CreateFaceToFaceDiscussionActivity.accessBuildLbsInfo(this.activity);
    ((NearFieldDiscussHandler)this.activity.app.getBusinessHandler(36)).bindNearFieldDiscuss(this.activity.inputBuffer.toString(), this.activity.randomId, lbsInfo);
    // The flag is set only after the bind call returns; if that call throws, the flag keeps its
    // previous value.
    this.activity.shouldCancelOnExit = true;
  }
}
