/*
 * Builds an adaptVideo request: the constructor puts the video URL, flash flag and user agent into
 * a mobile_video_adapter_req and stores it as the inherited request for getDefaultPayload.
 */
package com.syteria.protocol.request;

import NS_MOBILE_EXTRA.mobile_video_adapter_req;

public class QzoneAdaptVideoRequest extends QZoneRequest
{
  public static final String CMD_STRING_ADAPTVIDEO = "adaptVideo";

  public QzoneAdaptVideoRequest(String strVideoUrl, int iFlash, String strUserAgent)
  {
    super("adaptVideo");
    mobile_video_adapter_req req = new mobile_video_adapter_req();
    req.strVideoUrl = strVideoUrl;
    req.iFlash = iFlash;
    req.strUserAgent = strUserAgent;
    request = req;
  }

  @Override
  public String getCmd()
  {
    return "adaptVideo";
  }

  @Override
  public String getPayload()
  {
    return getDefaultPayload();
  }
}
