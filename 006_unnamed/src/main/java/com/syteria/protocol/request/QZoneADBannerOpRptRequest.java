/*
 * Packs a batch of banner operation units into a ReportBannerOpRpt body, together with the user's
 * uin, phone string and app source id, and sends it under the reportBannerOp command.
 */
package com.syteria.protocol.request;

import NS_MOBILE_AD_BANNER.ReportBannerOpRpt;
import NS_MOBILE_AD_BANNER.ReportBannerOpUnit;

import java.util.ArrayList;

public class QZoneADBannerOpRptRequest extends QZoneRequest
{
  private static final String CMD_STRING = "reportBannerOp";

  public QZoneADBannerOpRptRequest(long iUin, String strPhoneQua, long iAppSourceID, ArrayList<ReportBannerOpUnit> vecBannerOp)
  {
    super("reportBannerOp");
    ReportBannerOpRpt rpt = new ReportBannerOpRpt();
    rpt.iUin = iUin;
    rpt.iAppSourceID = iAppSourceID;
    rpt.strPhoneQua = strPhoneQua;
    // The caller's list is stored by reference, not copied, so later changes to it also change the
    // body.
    rpt.vecBannerOp = vecBannerOp;
    this.request = rpt;
  }

  @Override
  public String getCommandName()
  {
    return "reportBannerOp";
  }

  @Override
  public String getRequestString()
  {
    return buildDefaultRequestString();
  }
}
