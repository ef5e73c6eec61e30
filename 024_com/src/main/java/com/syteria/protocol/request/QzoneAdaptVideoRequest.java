/*
 * Builds an adaptVideo request from a video URL, a flash flag and a user agent and encodes it in
 * getRequestBody. It does not override isUniPacket, so the QZoneRequest default applies.
 */
package com.syteria.protocol.request;

import NS_MOBILE_EXTRA.mobile_video_adapter_req;

public class QzoneAdaptVideoRequest extends QZoneRequest
{
  public static final String CMD_STRING_ADAPTVIDEO = "adaptVideo";

  public QzoneAdaptVideoRequest(String strVideoUrl, int iFlash, String strUserAgent)
  {
    super("adaptVideo");
    mobile_video_adapter_req videoAdapterReq = new mobile_video_adapter_req();
    videoAdapterReq.strVideoUrl = strVideoUrl;
    videoAdapterReq.iFlash = iFlash;
    videoAdapterReq.strUserAgent = strUserAgent;
    this.request = videoAdapterReq;
  }

  @Override
  public final String getCmdName()
  {
    return "adaptVideo";
  }

  @Override
  public final String getRequestBody()
  {
    return encodeRequest();
  }
}
