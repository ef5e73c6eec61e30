package unnamed;

import android.hardware.Camera;

import com.tencent.mobileqq.scanfu.CameraScanFuHandler;
import com.tencent.mobileqq.scanfu.ScanFuListener;
import com.tencent.mobileqq.scanfu.activity.ScanFuFragment;
import com.tencent.qphone.base.util.QLog;

/**
 * Opens the back camera for the scan fragment (off the main thread) and starts the recogniser.
 * The listener hears onScanError: 3 when the camera can't be opened (held by another app), 1 when
 * the recogniser can't start on this device, 0 when all is ready.
 */
public class CameraOpenTask implements Runnable
{
  private final ScanFuFragment fragment;

  public CameraOpenTask(ScanFuFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    ScanFuListener listener = ScanFuFragment.getScanFuListener(this.fragment);
    Camera camera = null;
    try
    {
      camera = Camera.open();
    }
    catch (Exception e)
    {
      QLog.i("ScanFu_ScanFuFragment", 1, "open camera failed: " + e);
    }
    if (camera == null)
    {
      if (listener != null)
        listener.onScanError(3);
      return;
    }
    ScanFuFragment.setCamera(this.fragment, camera);
    if (this.fragment.surfaceView != null)
      this.fragment.surfaceView.setCamera(camera);
    CameraScanFuHandler handler = ScanFuFragment.getScanFuHandler(this.fragment);
    boolean started = handler != null && handler.start();
    if (listener != null)
      listener.onScanError(started ? 0 : 1);
  }
}
