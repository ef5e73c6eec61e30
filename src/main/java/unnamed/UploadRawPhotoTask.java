package unnamed;

import com.tencent.mobileqq.portal.StarPhotoShareActivity;
import com.tencent.mobileqq.transfile.NearbyPeoplePhotoUploadProcessor;
import com.tencent.mobileqq.transfile.TransferRequest;

/** Uploads the star photo as it was taken (the share waits for it). */
public class UploadRawPhotoTask implements Runnable
{
  final StarPhotoShareActivity activity;

  public UploadRawPhotoTask(StarPhotoShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    upload(this.activity, this.activity.photoPath);
  }

  /** Starts the upload of the file at path as the screen's transfer. */
  public static void upload(StarPhotoShareActivity activity, String path)
  {
    TransferRequest request = new TransferRequest();
    request.senderUin = activity.app.getCurrentAccountUin();
    request.friendUin = request.senderUin;
    request.filePath = path;
    request.fileType = 1;
    request.businessType = activity.activityId;
    activity.transferRequest = request;
    new NearbyPeoplePhotoUploadProcessor(activity.app.getTransFileController(), request).start();
  }
}
