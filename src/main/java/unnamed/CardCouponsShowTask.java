package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.portal.SanHuaView;
import com.tencent.mobileqq.scanfu.view.ScanFuCardCouponsDialog;

/** Shows the scan-fu award dialog's content (posted 500 ms after it opens): it slides in and the petals burst. */
public class CardCouponsShowTask implements Runnable
{
  private final ScanFuCardCouponsDialog dialog;

  public CardCouponsShowTask(ScanFuCardCouponsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void run()
  {
    RelativeLayout content = ScanFuCardCouponsDialog.getInitMaskLayout(this.dialog);
    if (content != null)
    {
      content.setVisibility(View.VISIBLE);
      content.startAnimation(ScanFuCardCouponsDialog.getSlideAnimation(this.dialog));
    }
    SanHuaView petals = ScanFuCardCouponsDialog.getSanHuaView(this.dialog);
    if (petals != null)
      petals.start();
  }
}
