package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.preview.PictureViewerActivity;

/**
 * Closes the viewer when the exit animation's finish message (4132) arrives.
 */
public class ExitMessageHandler extends Handler
{
  final PictureViewerActivity activity;

  public ExitMessageHandler(PictureViewerActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 4132)
      this.activity.finish();
  }
}
