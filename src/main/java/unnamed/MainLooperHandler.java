package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.armap.config.BaseCheckHandler;
import com.tencent.mobileqq.portal.StarPhotoShareActivity2;

/** The AR star photo screen's main-thread work that its worker tasks hand back (the what values below). */
public class MainLooperHandler extends Handler
{
  public static final int MSG_STAR_READY = 1;
  public static final int MSG_STAR_FAILED = 2;
  public static final int MSG_SHOW_RESULT = 3;
  public static final int MSG_CAPTURE_FAILED = 4;
  public static final int MSG_UPLOADED = 5;
  public static final int MSG_UPLOAD_FAILED = 6;
  public static final int MSG_SAVED = 7;
  public static final int MSG_SAVE_FAILED = 8;
  final StarPhotoShareActivity2 activity;

  public MainLooperHandler(StarPhotoShareActivity2 activity, Looper looper)
  {
    super(looper);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    StarPhotoShareActivity2 a = this.activity;
    if (a.isFinishing() || a.progressNotifier == null) {
      return;
    }
    switch (msg.what)
    {
    case MSG_STAR_READY:
      removeCallbacks(a.starTimeoutTask);
      a.progressNotifier.hide();
      a.starPhotoPath = ((BaseCheckHandler.ItemConfig)msg.obj).localPath;
      a.loadStarPhoto();
      break;
    case MSG_STAR_FAILED:
      removeCallbacks(a.starTimeoutTask);
      a.progressNotifier.show(1, "明星没能赶来，请稍后再试", 0);
      break;
    case MSG_SHOW_RESULT:
      a.updateResultView();
      break;
    case MSG_CAPTURE_FAILED:
      a.retakeView.setEnabled(true);
      a.progressNotifier.show(1, "拍照失败，请重试", 0);
      break;
    case MSG_UPLOADED:
      removeCallbacks(a.uploadTimeoutTask);
      a.progressNotifier.hide();
      a.shareUrl = a.buildShareUrl(a.starId, a.uploadUuid, a.uploadTuid);
      a.shareHelper.setShareInfo(a.redPacketType, 0, 0, 0, 0, a.shareUrl, a.shareTitle, a.shareSummary, a.shareContent, null);
      a.shareHelper.share();
      break;
    case MSG_UPLOAD_FAILED:
      removeCallbacks(a.uploadTimeoutTask);
      a.progressNotifier.show(1, "照片上传失败，请重试", 0);
      break;
    case MSG_SAVED:
      a.photoSaved = true;
      a.progressNotifier.show(2, "已保存到手机相册", 0);
      break;
    case MSG_SAVE_FAILED:
      a.progressNotifier.show(1, "保存失败", 0);
      break;
    default:
      break;
    }
  }
}
