package com.tencent.mobileqq.portal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The star photo screen's main-thread work that its worker tasks hand back (the what values below). */
public class MainThreadHandler extends Handler
{
  public static final int MSG_SHOW_RESULT = 1;
  public static final int MSG_CAPTURE_FAILED = 2;
  public static final int MSG_UPLOADED = 3;
  public static final int MSG_UPLOAD_FAILED = 4;
  public static final int MSG_SAVED = 5;
  public static final int MSG_SAVE_FAILED = 6;
  final StarPhotoShareActivity activity;

  public MainThreadHandler(StarPhotoShareActivity activity, Looper looper)
  {
    super(looper);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if (this.activity.isFinishing() || this.activity.progressNotifier == null) {
      return;
    }
    switch (msg.what)
    {
    case MSG_SHOW_RESULT:
      StarPhotoShareActivity.accessShowPhotoResult(this.activity);
      break;
    case MSG_CAPTURE_FAILED:
      this.activity.captureButton.setEnabled(true);
      this.activity.progressNotifier.show(1, "拍照失败，请重试", 0);
      break;
    case MSG_UPLOADED:
      // The photo the share waits for is up: the page of it goes out.
      removeCallbacks(StarPhotoShareActivity.accessUploadTimeoutRunnable(this.activity));
      this.activity.progressNotifier.hide();
      String url = StarPhotoShareActivity.accessGetStarPhotoShareUrl(this.activity, this.activity.starName, this.activity.uploadedUuid, this.activity.uploadedTuid);
      this.activity.shareHelper.setShareInfo(this.activity.activityId, 0, 0, 0, 0, url, this.activity.shareTitle, this.activity.shareSummary, this.activity.shareContent, null);
      this.activity.shareHelper.share();
      break;
    case MSG_UPLOAD_FAILED:
      removeCallbacks(StarPhotoShareActivity.accessUploadTimeoutRunnable(this.activity));
      this.activity.progressNotifier.show(1, "照片上传失败，请重试", 0);
      break;
    case MSG_SAVED:
      this.activity.photoSaved = true;
      this.activity.progressNotifier.show(2, "已保存到手机相册", 0);
      break;
    case MSG_SAVE_FAILED:
      this.activity.progressNotifier.show(1, "保存失败", 0);
      break;
    default:
      break;
    }
  }
}
