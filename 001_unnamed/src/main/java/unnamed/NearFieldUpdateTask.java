/*
 * Sends a near-field discussion update when run: it fetches business handler 36, builds location
 * info from the activity, and passes that info with the activity's input text and randomId.
 */
package unnamed;

import com.tencent.mobileqq.activity.selectmember.CreateFaceToFaceDiscussionActivity;
import com.tencent.mobileqq.app.NearFieldDiscussHandler;

import tencent.im.nearfield_discuss.nearfield_discuss;

public class NearFieldUpdateTask
  implements Runnable
{

  final CreateFaceToFaceDiscussionActivity activity;

  public NearFieldUpdateTask(CreateFaceToFaceDiscussionActivity createFaceToFaceDiscussionActivity) {
    super();
    activity = createFaceToFaceDiscussionActivity;
  }

  @Override
  public void run()
  {
    // The cast assumes getBusinessHandler(36) returns a NearFieldDiscussHandler. Otherwise a
    // ClassCastException is thrown.
    NearFieldDiscussHandler handler = (NearFieldDiscussHandler)this.activity.app.getBusinessHandler(36);
    nearfield_discuss.LBSInfo lbsInfo = CreateFaceToFaceDiscussionActivity.accessBuildLbsInfo(this.activity);
    // The input text and randomId are read when the task runs, not when the task is built.
    handler.updateNearFieldDiscuss(this.activity.inputBuffer.toString(), this.activity.randomId, lbsInfo);
  }
}
