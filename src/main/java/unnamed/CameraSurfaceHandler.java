package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.scanfu.view.CameraSurfaceView;

/**
 * The scan camera view's timer: message 1, three seconds after the last focus, focuses again on
 * the middle of the view (unless a focus is running) and sets the next one.
 */
public class CameraSurfaceHandler extends Handler
{
  private final CameraSurfaceView view;

  public CameraSurfaceHandler(CameraSurfaceView view)
  {
    super(Looper.getMainLooper());
    this.view = view;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if (msg.what != 1)
      return;
    if (this.view.camera != null && !this.view.autoFocusing)
      this.view.focusAt(this.view.getWidth() / 2f, this.view.getHeight() / 2f, 200f);
    CameraSurfaceView.resetFocus(this.view);
  }
}
