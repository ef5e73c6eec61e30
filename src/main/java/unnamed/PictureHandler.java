package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.R;
import com.tencent.preview.PictureViewerLogicBase;
import com.tencent.preview.util.ImageUtil;

/**
 * Result of the copy that sharing a picture makes: the copy (or the file already there) is
 * forwarded to a friend.
 */
public class PictureHandler extends Handler
{
  final PictureViewerLogicBase logic;

  public PictureHandler(PictureViewerLogicBase paramLogic)
  {
    this.logic = paramLogic;
  }

  public void handleMessage(Message paramMessage)
  {
    if ((paramMessage.what == ImageUtil.MSG_OK) || (paramMessage.what == ImageUtil.MSG_TOFILE_EXISTS))
      this.logic.forwardToFriend((String)paramMessage.obj);
    else
      PictureViewerLogicBase.showToast(R.string.conversation_picture_missing);
  }
}
