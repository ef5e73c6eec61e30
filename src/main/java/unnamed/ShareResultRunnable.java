package unnamed;

import com.tencent.mobileqq.portal.StarPhotoShareActivity;

/** The share of the star photo ended: the screen keeps how (share_type) through which channel. */
public class ShareResultRunnable implements Runnable
{
  final StarPhotoShareActivity activity;
  final int shareChannel;
  final int shareType;

  public ShareResultRunnable(StarPhotoShareActivity activity, int shareChannel, int shareType)
  {
    this.activity = activity;
    this.shareChannel = shareChannel;
    this.shareType = shareType;
  }

  @Override
  public void run()
  {
    this.activity.shareState = this.shareType;
  }
}
