package unnamed;

import com.tencent.mobileqq.scanfu.activity.ScanFuShareHelper;
import com.tencent.mobileqq.wxapi.WXShareHelper;
import com.tencent.qphone.base.util.QLog;

/** Hears the end of one WX share of the scan-fu page (its transaction), logs it and stops listening. */
public class WXShareResultListener implements WXShareHelper.WXShareListener
{
  private final ScanFuShareHelper helper;
  private final String transaction;

  public WXShareResultListener(ScanFuShareHelper helper, String transaction)
  {
    this.helper = helper;
    this.transaction = transaction;
  }

  @Override
  public void onWXShareResp(String transaction, int errCode, String errStr)
  {
    if (this.transaction == null || !this.transaction.equals(transaction))
      return;
    if (QLog.isColorLevel())
      QLog.i("ShareHelper", 2, "wx share " + transaction + " errCode=" + errCode + " " + errStr);
    WXShareHelper.getInstance().removeObserver(this);
  }
}
