package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_concern_req;

public class QZoneAutherRequest extends QZoneRequest
{
  private static final String CMD_STRING = "concern";

  /**
   * Allows (concern 1) or refuses (0) the friend uin access to the space.
   */
  public QZoneAutherRequest(long uin, int concern)
  {
    super(CMD_STRING);
    mobile_sub_concern_req req = new mobile_sub_concern_req();
    req.uin = uin;
    req.concern = concern;
    this.request = req;
  }

  @Override
  public String getCommandName()
  {
    return CMD_STRING;
  }
}
