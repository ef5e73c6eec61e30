package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.scanfu.view.ScanFuNoPrizeDialog;
import com.tencent.mobileqq.scanfu.view.ScanfuSuahuaView;

/** Shows the no-prize dialog's content (posted 500 ms after it opens): it slides in and the petals burst. */
public class RevealRunnable implements Runnable
{
  private final ScanFuNoPrizeDialog dialog;

  public RevealRunnable(ScanFuNoPrizeDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void run()
  {
    RelativeLayout content = ScanFuNoPrizeDialog.getContentLayout(this.dialog);
    if (content != null)
    {
      content.setVisibility(View.VISIBLE);
      content.startAnimation(ScanFuNoPrizeDialog.getSlideAnimation(this.dialog));
    }
    ScanfuSuahuaView petals = ScanFuNoPrizeDialog.getPetalView(this.dialog);
    if (petals != null)
      petals.start();
  }
}
