/*
 * Builds a feed-detail request whose body carries only a string map of caller info, sent under the
 * getDetailMqq command.
 */
package com.syteria.protocol.request;

import NS_MOBILE_FEEDS.mobile_detail_mqq_req;

import java.util.Map;

public class MobileQQGetFeedDetailRequest extends QZoneRequest
{
  private static final String CMD_STRING = "getDetailMqq";

  public MobileQQGetFeedDetailRequest(Map<String, String> mqqinfo)
  {
    super("getDetailMqq");
    mobile_detail_mqq_req req = new mobile_detail_mqq_req();
    req.mqqinfo = mqqinfo;
    this.request = req;
  }

  @Override
  public String getCommandName()
  {
    return "getDetailMqq";
  }

  @Override
  public String getRequestString()
  {
    // Uses buildRequestString instead of buildDefaultRequestString, which the other requests here
    // call.
    return buildRequestString();
  }
}
