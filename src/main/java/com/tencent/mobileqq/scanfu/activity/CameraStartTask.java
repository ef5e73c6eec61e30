package com.tencent.mobileqq.scanfu.activity;

import com.tencent.mobileqq.scanfu.ScanFuListener;

/** Starts the scan camera's preview once the fragment still wants it, and tells the listener the scan is ready. */
public class CameraStartTask implements Runnable
{
  private final ScanFuFragment fragment;

  public CameraStartTask(ScanFuFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    if (!this.fragment.previewRequested || ScanFuFragment.getCamera(this.fragment) == null)
      return;
    ScanFuFragment.callSetupAndStartPreview(this.fragment);
    ScanFuListener listener = ScanFuFragment.getScanFuListener(this.fragment);
    if (listener != null)
      listener.onScanComplete();
  }
}
