package unnamed;

import com.tencent.mobileqq.portal.StarPhotoShareActivity2;
import com.tencent.mobileqq.transfile.NearbyPeoplePhotoUploadProcessor;
import com.tencent.mobileqq.transfile.TransferRequest;

/** Uploads the AR star photo as it was taken (the share waits for it). */
public class UploadPhotoTask2 implements Runnable
{
  final StarPhotoShareActivity2 activity;

  public UploadPhotoTask2(StarPhotoShareActivity2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    upload(this.activity, this.activity.photoPath);
  }

  /** Starts the upload of the file at path as the screen's transfer. */
  public static void upload(StarPhotoShareActivity2 activity, String path)
  {
    TransferRequest request = new TransferRequest();
    request.senderUin = activity.appInterface.getCurrentAccountUin();
    request.friendUin = request.senderUin;
    request.filePath = path;
    request.fileType = 1;
    request.businessType = activity.redPacketType;
    activity.transferRequest = request;
    new NearbyPeoplePhotoUploadProcessor(activity.appInterface.getTransFileController(), request).start();
  }
}
