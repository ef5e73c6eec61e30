package com.tencent.mobileqq.transfile;

/**
 * Uploads a photo of the nearby and portal pages. The upload goes through the message service,
 * which this build does not reach, so it ends at once as failed: the controller's handlers that
 * take this processor's updates hear the start and the error.
 */
public class NearbyPeoplePhotoUploadProcessor
{
  final TransFileController controller;
  final TransferRequest request;

  public NearbyPeoplePhotoUploadProcessor(TransFileController controller, TransferRequest request)
  {
    this.controller = controller;
    this.request = request;
  }

  public void start()
  {
    FileMsg msg = new FileMsg(this.request.filePath, FileMsg.TYPE_SEND);
    msg.uin = this.request.senderUin;
    msg.friendUin = this.request.friendUin;
    msg.fileType = this.request.fileType;
    this.controller.notifyHandlers(NearbyPeoplePhotoUploadProcessor.class, FileMsg.STATUS_SEND_START, msg);
    this.controller.notifyHandlers(NearbyPeoplePhotoUploadProcessor.class, FileMsg.STATUS_SEND_ERROR, msg);
  }
}
