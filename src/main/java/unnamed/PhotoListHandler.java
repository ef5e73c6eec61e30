package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.business.result.QZoneResult;
import com.tencent.preview.PictureViewerLogicAlbum;

/**
 * Answers to the album viewer's page, like and comment requests: a page request in either
 * direction is over, and the shown photo's bar is redrawn.
 */
public class PhotoListHandler extends Handler
{
  final PictureViewerLogicAlbum logic;

  public PhotoListHandler(PictureViewerLogicAlbum paramLogic)
  {
    this.logic = paramLogic;
  }

  public void handleMessage(Message paramMessage)
  {
    if (QZoneResult.unpack(paramMessage) == null)
      return;
    this.logic.prevLoading = false;
    this.logic.nextLoading = false;
    if (this.logic.activity != null)
      this.logic.refreshItemView(this.logic.mCurPosition);
  }
}
