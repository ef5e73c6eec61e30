package com.tencent.mobileqq.activity.selectmember;

import com.tencent.mobileqq.app.NearFieldDiscussHandler;

/** Leaves the group of the keyed code (run when the screen closes after the code was sent). */
public class NearFieldCancelTask implements Runnable
{
  final CreateFaceToFaceDiscussionActivity activity;

  public NearFieldCancelTask(CreateFaceToFaceDiscussionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    NearFieldDiscussHandler handler = (NearFieldDiscussHandler)this.activity.app.getBusinessHandler(36);
    handler.cancelNearFieldDiscuss(this.activity.inputBuffer.toString(), this.activity.randomId, CreateFaceToFaceDiscussionActivity.accessBuildLbsInfo(this.activity));
  }
}
