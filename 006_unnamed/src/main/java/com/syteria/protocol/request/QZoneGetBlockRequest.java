/*
 * Builds a getBlack request whose body carries only the given uin and is serialized with the
 * default request string.
 */
package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_black_req;

public class QZoneGetBlockRequest extends QZoneRequest
{
  private static final String CMD_STRING = "getBlack";

  public QZoneGetBlockRequest(long uin)
  {
    super("getBlack");
    mobile_sub_black_req req = new mobile_sub_black_req();
    req.uin = uin;
    this.request = req;
  }

  @Override
  public String getCommandName()
  {
    return "getBlack";
  }

  @Override
  public String getRequestString()
  {
    return buildDefaultRequestString();
  }
}
