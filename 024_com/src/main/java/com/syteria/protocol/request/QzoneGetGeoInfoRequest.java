/*
 * Builds a getGeoInfo request around the caller's LBS key bytes with a header holding command 12
 * and device type 1. It is sent as a uni packet, and getResponse casts the inherited jceResponse
 * to GetGeoInfoRes.
 */
package com.syteria.protocol.request;

import Poi.GPS;
import Poi.GetGeoInfoReq;
import Poi.GetGeoInfoReqBody;
import Poi.GetGeoInfoRes;
import Poi.ReqHeader;

public class QzoneGetGeoInfoRequest extends QZoneRequest
{
  private static final String CMD_STRING = "getGeoInfo";

  public QzoneGetGeoInfoRequest(byte[] vLBSKeyData)
  {
    super("getGeoInfo");
    GetGeoInfoReq req = new GetGeoInfoReq();
    GetGeoInfoReqBody body = new GetGeoInfoReqBody();
    // Only the GPS type is set, to 0, so the key bytes are the only location data the caller
    // supplies.
    GPS gps = new GPS();
    gps.setEType(0);
    body.stGps = gps;
    body.strClientIP = "";
    body.vLBSKeyData = vLBSKeyData;
    req.stReqBody = body;
    ReqHeader header = new ReqHeader();
    header.iCmd = 12;
    header.iDeviceType = 1;
    req.stReqHead = header;
    this.request = req;
  }

  @Override
  public final String getCmdName()
  {
    return "getGeoInfo";
  }

  public final GetGeoInfoRes getResponse()
  {
    // Throws ClassCastException if jceResponse holds another type. A null jceResponse casts to
    // null.
    return (GetGeoInfoRes)this.jceResponse;
  }

  @Override
  public final String getRequestBody()
  {
    return encodeRequest();
  }

  @Override
  public final boolean isUniPacket()
  {
    return true;
  }
}
