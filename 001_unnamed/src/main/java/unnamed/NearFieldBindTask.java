/*
 * When run, builds location info through the owning callback's activity and asks the app's handler
 * with id 36 to bind a near-field discussion with the activity's current input text and randomId.
 */
package unnamed;

import com.tencent.mobileqq.activity.selectmember.CreateFaceToFaceDiscussionActivity;
import com.tencent.mobileqq.app.NearFieldDiscussHandler;

import tencent.im.nearfield_discuss.nearfield_discuss;

class NearFieldBindTask
implements Runnable
{
    final NearFieldCallback owner;

    NearFieldBindTask(NearFieldCallback callback)
    {
        this.owner = callback;
    }

    @Override
    public void run()
    {
        nearfield_discuss.LBSInfo lbsInfo = CreateFaceToFaceDiscussionActivity.getLbsInfo(this.owner.activity);
        ((NearFieldDiscussHandler)this.owner.activity.app.getHandler(36)).bindNearFieldDiscuss(this.owner.activity.inputBuffer.toString(), this.owner.activity.randomId, lbsInfo);
    }
}
