package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.R;
import com.tencent.preview.PictureViewerLogicServerQZ;
import com.tencent.preview.util.ImageUtil;
import com.tencent.utils.ToastUtil;

/**
 * Result of saving a photo: saved, a file of that name already there (asks to replace it), or
 * failed.
 */
public class CopyHandler extends Handler
{
  final PictureViewerLogicServerQZ logic;

  public CopyHandler(PictureViewerLogicServerQZ paramLogic)
  {
    this.logic = paramLogic;
  }

  public void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == ImageUtil.MSG_OK)
      ToastUtil.showToast(this.logic.context.getString(R.string.image_preview_saved) + this.logic.lastSavedPath);
    else if (paramMessage.what == ImageUtil.MSG_TOFILE_EXISTS)
      this.logic.showConfirmDialog();
    else
      ToastUtil.showToast(R.string.camera_capture_save_failed);
  }
}
