/*
 * Sends one QZone PF00064 report for the profile's uin, built with the codes 699 and 2. The uin is
 * parsed as a long after a leading plus sign is removed. Any failure on the way is caught and
 * logged, so the report is simply dropped.
 */
package com.tencent.mobileqq.profilecard.bussiness.qzone;

import android.text.TextUtils;

import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import cooperation.qzone.report.lp.LpReportManager;
import com.syteria.component.util.QZLog;

import unnamed.ProfileQZoneData;
import com.tencent.mobileqq.profilecard.bussiness.qzone.ProfileQZoneComponent;

public class ProfileQZoneComponent$2
  implements Runnable
{
  final ProfileQZoneComponent this$0;
  final ProfileQZoneData cardData;
  
  public ProfileQZoneComponent$2(ProfileQZoneComponent paramProfileQZoneComponent, ProfileQZoneData paramProfileQZoneData)
  {
    this.this$0 = paramProfileQZoneComponent;
    this.cardData = paramProfileQZoneData;
  }
  
  public void run()
  {
    try
    {
      // TextUtils.isEmpty is true for null as well as "", so a missing uin skips the report
      // without logging anything.
      if (!TextUtils.isEmpty(this.cardData.allInCardInfo.uin))
      {
        String str2 = this.cardData.allInCardInfo.uin;
        String str1 = str2;
        // strip a leading '+' before parsing the uin
        if (this.cardData.allInCardInfo.uin.startsWith("+")) {
          str1 = this.cardData.allInCardInfo.uin.substring(1);
        }
        // For example, "+12345" is parsed as 12345, while text such as "12a" makes Long.valueOf
        // throw NumberFormatException, which the catch below handles.
        Object localObject = new LpReportInfo_pf00064(699, 2, Long.valueOf(str1).longValue());
        LpReportManager.getInstance().reportToPF00064((LpReportInfo_pf00064)localObject, false, false);
      }
      return;
    }
    catch (Exception localException)
    {
      // This also catches a null allInCardInfo; the error is logged under the "QzoneReport" tag
      // with "makeOrRefreshQZone" as the message.
      QZLog.e("QzoneReport", "makeOrRefreshQZone", localException);
    }
  }
}
