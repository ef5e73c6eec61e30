/*
 * Builds a getUncare request whose body holds only the given uin and uses the default request
 * string, the same shape as the getBlack request.
 */
package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_uncare_req;

public class QZoneGetExcludeRequest extends QZoneRequest
{
  private static final String CMD_STRING = "getUncare";

  public QZoneGetExcludeRequest(long uin)
  {
    super("getUncare");
    mobile_sub_uncare_req req = new mobile_sub_uncare_req();
    req.uin = uin;
    this.request = req;
  }

  @Override
  public String getCommandName()
  {
    return "getUncare";
  }

  @Override
  public String getRequestString()
  {
    return buildDefaultRequestString();
  }
}
