/*
 * Asks for the cover list of a uin under getSetCoverList and puts attachInfo and coverCateType
 * into the body as given; unlike the album list request, a null attachInfo is not replaced.
 */
package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_get_setcover_list_req;

public class QZoneGetCoverListRequest extends QZoneRequest
{
  private static final String CMD_STRING = "getSetCoverList";

  public QZoneGetCoverListRequest(long uin, String attachInfo, String coverCateType)
  {
    super("getSetCoverList");
    mobile_sub_get_setcover_list_req req = new mobile_sub_get_setcover_list_req();
    req.uin = uin;
    req.attachInfo = attachInfo;
    req.coverCateType = coverCateType;
    this.request = req;
  }

  @Override
  public String getCommandName()
  {
    return "getSetCoverList";
  }

  @Override
  public String getRequestString()
  {
    return buildDefaultRequestString();
  }
}
