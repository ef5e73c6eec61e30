package unnamed;

import com.tencent.mobileqq.scanfu.activity.ScanFuFragment;

/** Stops the scan camera's preview unless a start was asked for again meanwhile. */
public class CameraStopTask implements Runnable
{
  private final ScanFuFragment fragment;

  public CameraStopTask(ScanFuFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    if (!this.fragment.previewRequested)
      ScanFuFragment.callStopCameraPreview(this.fragment);
  }
}
