package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.portal.SanHuaView;
import com.tencent.mobileqq.scanfu.view.ScanFuCashRedPackDialog;

/** Shows the scan-fu award dialog's content (posted 500 ms after it opens): it slides in and the petals burst. */
public class CashRedPackShowTask implements Runnable
{
  private final ScanFuCashRedPackDialog dialog;

  public CashRedPackShowTask(ScanFuCashRedPackDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void run()
  {
    RelativeLayout content = ScanFuCashRedPackDialog.getInitMaskLayout(this.dialog);
    if (content != null)
    {
      content.setVisibility(View.VISIBLE);
      content.startAnimation(ScanFuCashRedPackDialog.getSlideAnimation(this.dialog));
    }
    SanHuaView petals = ScanFuCashRedPackDialog.getSanHuaView(this.dialog);
    if (petals != null)
      petals.start();
  }
}
