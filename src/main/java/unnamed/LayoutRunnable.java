package unnamed;

import android.graphics.Rect;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.scanfu.view.ScanfuViewFinder;

/**
 * Once the scan view finder is laid out: its finder square is the part of the camera picture the
 * recogniser reads (80% of the shorter side, 16.5% down from the top, centred), and the scan line
 * starts.
 */
public class LayoutRunnable implements Runnable
{
  private final ScanFuActivity activity;
  private final int displayWidth;
  private final int displayHeight;

  public LayoutRunnable(ScanFuActivity activity, int displayWidth, int displayHeight)
  {
    this.activity = activity;
    this.displayWidth = displayWidth;
    this.displayHeight = displayHeight;
  }

  @Override
  public void run()
  {
    ScanfuViewFinder finder = ScanFuActivity.accessViewFinder(this.activity);
    if (finder == null)
      return;
    int width = finder.getWidth() > 0 ? finder.getWidth() : this.displayWidth;
    int height = finder.getHeight() > 0 ? finder.getHeight() : this.displayHeight;
    int side = (int)(Math.min(width, height) * 0.8F);
    int left = (width - side) / 2;
    int top = (int)(height * 0.165F);
    if (top + side > height)
      top = Math.max(0, height - side);
    finder.setViewFinderRect(new Rect(left, top, left + side, top + side));
    finder.startScanning();
  }
}
