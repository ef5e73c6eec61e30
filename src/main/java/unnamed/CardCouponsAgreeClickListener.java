package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.mobileqq.scanfu.view.ScanFuCardCouponsDialog;

/** The follow-agreement row of the scan-fu award dialog: a tap anywhere on it ticks or unticks the box. */
public class CardCouponsAgreeClickListener implements View.OnClickListener
{
  private final ScanFuCardCouponsDialog dialog;

  public CardCouponsAgreeClickListener(ScanFuCardCouponsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    CheckBox box = ScanFuCardCouponsDialog.getAgreeCheckBox(this.dialog);
    if (box != null)
      box.setChecked(!box.isChecked());
  }
}
