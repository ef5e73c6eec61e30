package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.preview.PictureViewerActivity;

/**
 * Gets the answers to the viewer's praise and comment requests and refreshes the pages.
 */
public class ResultMessageHandler extends Handler
{
  final PictureViewerActivity activity;

  public ResultMessageHandler(PictureViewerActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    this.activity.onRefresh();
  }
}
