package unnamed;

import android.hardware.Camera;

import com.tencent.mobileqq.scanfu.CameraScanFuHandler;
import com.tencent.mobileqq.scanfu.activity.ScanFuFragment;

/** Closes the scan camera when the fragment goes: stops the preview and the recogniser and releases the camera. */
public class CameraCloseTask implements Runnable
{
  private final ScanFuFragment fragment;

  public CameraCloseTask(ScanFuFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    ScanFuFragment.callStopCameraPreview(this.fragment);
    CameraScanFuHandler handler = ScanFuFragment.getScanFuHandler(this.fragment);
    if (handler != null)
      handler.stop();
    if (this.fragment.surfaceView != null)
      this.fragment.surfaceView.releaseCamera();
    Camera camera = ScanFuFragment.getCamera(this.fragment);
    if (camera != null)
    {
      camera.release();
      ScanFuFragment.setCamera(this.fragment, null);
    }
  }
}
