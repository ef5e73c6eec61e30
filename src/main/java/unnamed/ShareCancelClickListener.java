package unnamed;

import android.view.View;

import com.tencent.mobileqq.scanfu.activity.ScanFuShareHelper;
import com.tencent.widget.ActionSheet;

/** The scan-fu share sheet's cancel button: closes the sheet. */
public class ShareCancelClickListener implements View.OnClickListener
{
  private final ScanFuShareHelper helper;

  public ShareCancelClickListener(ScanFuShareHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public void onClick(View v)
  {
    ActionSheet sheet = ScanFuShareHelper.getActionSheet(this.helper);
    if (sheet != null && sheet.isShowing())
      sheet.dismiss();
  }
}
