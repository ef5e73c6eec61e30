package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.mobileqq.scanfu.view.ScanFuCashRedPackDialog;

/** The follow-agreement row of the scan-fu award dialog: a tap anywhere on it ticks or unticks the box. */
public class CashRedPackAgreeClickListener implements View.OnClickListener
{
  private final ScanFuCashRedPackDialog dialog;

  public CashRedPackAgreeClickListener(ScanFuCashRedPackDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    CheckBox box = ScanFuCashRedPackDialog.getAgreeCheckBox(this.dialog);
    if (box != null)
      box.setChecked(!box.isChecked());
  }
}
