/*
 * Builds a request for a user's avatar timestamp: the constructor puts the uin and the caller's
 * last known timestamp into a mobile_userlogo_timestamp_req, stores it as the inherited request,
 * and getPayload defers to getDefaultPayload.
 */
package com.syteria.protocol.request;

import NS_MOBILE_USERLOGO_TIMESTAMP.mobile_userlogo_timestamp_req;

public class QZoneUpdatedAvatarRequest extends QZoneRequest
{
  private static final String CMD_STRING = "getUserLogoTimestamp";

  public QZoneUpdatedAvatarRequest(long uin, long lastTimestamp)
  {
    super("getUserLogoTimestamp");
    mobile_userlogo_timestamp_req req = new mobile_userlogo_timestamp_req();
    req.last_timestamp = lastTimestamp;
    req.uin = uin;
    request = req;
  }

  @Override
  public String getCmd()
  {
    return "getUserLogoTimestamp";
  }

  @Override
  public String getPayload()
  {
    return getDefaultPayload();
  }
}
