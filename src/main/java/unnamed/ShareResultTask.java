package unnamed;

import com.tencent.mobileqq.portal.StarPhotoShareActivity2;

/** The share of the AR star photo ended: the screen keeps how (share_type) through which channel. */
public class ShareResultTask implements Runnable
{
  final StarPhotoShareActivity2 activity;
  final int shareChannel;
  final int shareType;

  public ShareResultTask(StarPhotoShareActivity2 activity, int shareChannel, int shareType)
  {
    this.activity = activity;
    this.shareChannel = shareChannel;
    this.shareType = shareType;
  }

  @Override
  public void run()
  {
    this.activity.pendingShareType = this.shareType;
  }
}
