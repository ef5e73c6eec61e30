/*
 * Builds a getOpenAppList request that takes no arguments: the request's mode is always set to 1
 * and the result is sent through getDefaultPayload.
 */
package com.syteria.protocol.request;

import NS_MOBILE_EXTRA.get_app_info_list_req;

public class QzoneGetAppListRequest extends QZoneRequest
{
  private static final String CMD_STRING = "getOpenAppList";

  public QzoneGetAppListRequest()
  {
    super("getOpenAppList");
    get_app_info_list_req req = new get_app_info_list_req();
    req.mode = 1;
    request = req;
  }

  @Override
  public String getCmd()
  {
    return "getOpenAppList";
  }

  @Override
  public String getPayload()
  {
    return getDefaultPayload();
  }
}
