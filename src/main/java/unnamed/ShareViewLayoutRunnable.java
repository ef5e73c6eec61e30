package unnamed;

import com.tencent.biz.widgets.ElasticHorScrView;
import com.tencent.mobileqq.scanfu.activity.ScanFuShareHelper;

/** Lets the scan-fu share row scroll only when it is narrower than its grid of targets. */
public class ShareViewLayoutRunnable implements Runnable
{
  private final ScanFuShareHelper helper;
  private final int gridWidth;

  public ShareViewLayoutRunnable(ScanFuShareHelper helper, int gridWidth)
  {
    this.helper = helper;
    this.gridWidth = gridWidth;
  }

  @Override
  public void run()
  {
    ElasticHorScrView row = ScanFuShareHelper.getHorScrollView(this.helper);
    if (row != null)
      row.setMove(row.getWidth() < this.gridWidth);
  }
}
