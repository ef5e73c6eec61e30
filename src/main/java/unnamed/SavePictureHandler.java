package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.R;
import com.tencent.preview.PictureViewerLogicBase;
import com.tencent.preview.util.ImageUtil;

/**
 * Result of saving a picture: the saved file's path, or the failure toast.
 */
public class SavePictureHandler extends Handler
{
  final PictureViewerLogicBase logic;

  public SavePictureHandler(PictureViewerLogicBase paramLogic)
  {
    this.logic = paramLogic;
  }

  public void handleMessage(Message paramMessage)
  {
    if ((paramMessage.what == ImageUtil.MSG_OK) && (paramMessage.obj != null))
      PictureViewerLogicBase.showToast(this.logic.context.getString(R.string.image_preview_saved) + paramMessage.obj);
    else
      PictureViewerLogicBase.showToast(R.string.camera_capture_save_failed);
  }
}
