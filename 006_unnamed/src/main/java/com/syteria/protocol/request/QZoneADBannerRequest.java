/*
 * Asks for the banner of one board: the constructor copies the uin, board id, app source id, phone
 * string and detail_info value into a QueryADBannerReq body for queryADBanner.
 */
package com.syteria.protocol.request;

import NS_MOBILE_AD_BANNER.QueryADBannerReq;

public class QZoneADBannerRequest extends QZoneRequest
{
  private static final String CMD_STRING = "queryADBanner";

  public QZoneADBannerRequest(long iUin, int eBoardID, String strPhoneQua, long iAppSourceID, int detailInfo)
  {
    super("queryADBanner");
    QueryADBannerReq req = new QueryADBannerReq();
    req.iUin = iUin;
    req.eBoardID = eBoardID;
    req.iAppSourceID = iAppSourceID;
    req.strPhoneQua = strPhoneQua;
    req.detail_info = detailInfo;
    this.request = req;
  }

  @Override
  public String getCommandName()
  {
    return "queryADBanner";
  }

  @Override
  public String getRequestString()
  {
    // Serialized with the shared default request string, with no suffix.
    return buildDefaultRequestString();
  }
}
