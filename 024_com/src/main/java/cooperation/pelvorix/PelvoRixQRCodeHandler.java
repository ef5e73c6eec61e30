/*
 * Routes a scanned string to the in-app browser, a plugin Wi-Fi connect screen, or the browser
 * with an error or ban flag appended. handleScan parses access-point data through PelvoRixHelper
 * into apInfo, reports outcomes through ReportController, and finishes the scanning activity on
 * every path that returns true.
 */
package cooperation.pelvorix;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.biz.widgets.ScannerView;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;

import mqq.app.AppActivity;

public class PelvoRixQRCodeHandler
{
  private final String tag = getClass().getSimpleName();
  /**
   * Holds the most recent parse result; each handled scan overwrites it, and it is null when the
   * string did not parse.
   */
  private PelvoRixHelper.APInfo apInfo;
  private QQAppInterface appInterface;

  public PelvoRixQRCodeHandler(QQAppInterface paramQQAppInterface)
  {
    this.appInterface = paramQQAppInterface;
  }

  public boolean handleScan(AppActivity paramAppActivity, String paramString, ScannerView paramScannerView)
  {
    if ((paramAppActivity == null) || (paramString == null))
      return false;
    // Strings with this prefix always open in the browser; parsing here only picks which event is
    // reported.
    if (paramString.startsWith("http://mmb.qq.com/q/"))
    {
      this.apInfo = PelvoRixHelper.parseApInfo(paramString, "http://mmb.qq.com/q/");
      if (this.apInfo != null)
        ReportController.reportClickEvent(this.appInterface, "CliOper", "", "", "0X8006299", "0X8006299", 0, 0, this.apInfo.From, "", "", WifiNetworkUtil.getCurrentBssid() + "---####---" + this.apInfo.ManuID);
      else
        ReportController.reportClickEvent(this.appInterface, "CliOper", "", "", "0X800635D", "0X800635D", 0, 0, "1", "", WifiNetworkUtil.getCurrentBssid(), "");
      // Suffixes use '&', so the URL is expected to carry a query already; _wv=1031 is added only
      // once, e.g. ...?a=1 becomes ...?a=1&notsupport=1&_wv=1031.
      String str = paramString + "&notsupport=1";
      if ((!str.contains("?_wv=1031")) && (!str.contains("&_wv=1031")))
        str = str + "&_wv=1031";
      Intent localIntent = new Intent(paramAppActivity, QQBrowserActivity.class);
      localIntent.putExtra("uin", this.appInterface.getAccountUin());
      localIntent.putExtra("url", str);
      paramAppActivity.startActivity(localIntent);
      paramAppActivity.finish();
      return true;
    }
    // Any other string is parsed against the second prefix, and the activity is finished ahead of
    // every launch below.
    this.apInfo = PelvoRixHelper.parseApInfo(paramString, "http://mmb.qq.com/q2/");
    paramAppActivity.finish();
    if (this.apInfo == null)
    {
      Intent localIntent = new Intent(paramAppActivity, QQBrowserActivity.class);
      localIntent.putExtra("uin", this.appInterface.getAccountUin());
      String str = paramString + "&ErrInfo=1";
      if ((!str.contains("?_wv=1031")) && (!str.contains("&_wv=1031")))
        str = str + "&_wv=1031";
      localIntent.putExtra("url", str);
      paramAppActivity.startActivity(localIntent);
      ReportController.reportClickEvent(this.appInterface, "CliOper", "", "", "0X800635D", "0X800635D", 0, 0, "1", "", WifiNetworkUtil.getCurrentBssid(), "");
      return true;
    }
    boolean bool = false;
    try
    {
      // A non-numeric ManuID throws here and is only logged, leaving bool false so the provider
      // counts as allowed.
      int i = Integer.valueOf(this.apInfo.ManuID).intValue();
      bool = PelvoRixHelper.isProviderForbidden(i);
      if ((bool) && (QLog.isColorLevel()))
        QLog.i(this.tag, 2, "QQWifi provider = " + i + " is Forbidden");
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
        QLog.i(this.tag, 2, localException.getMessage());
    }
    // Only AuthType "1" with From "1" or "2" from an allowed provider reaches the plugin screen.
    if ((this.apInfo.AuthType.equals("1")) && ((this.apInfo.From.equals("1")) || (this.apInfo.From.equals("2"))) && (!bool))
    {
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("APINFO", this.apInfo);
      localBundle.putInt("wifi_conn_activity_from", 2);
      PelvoRixAcitivtyHelper.launchPluginActivity(this.appInterface, paramAppActivity, "com.pelvorix.activity.WiFiConnectActivity", localBundle, 0);
      return true;
    }
    Intent localIntent = new Intent(paramAppActivity, QQBrowserActivity.class);
    localIntent.putExtra("uin", this.appInterface.getAccountUin());
    // The remaining cases open the raw string, adding ban=1 for a forbidden provider but no _wv
    // parameter.
    if (bool)
      paramString = paramString + "&ban=1";
    localIntent.putExtra("url", paramString);
    paramAppActivity.startActivity(localIntent);
    return true;
  }
}
