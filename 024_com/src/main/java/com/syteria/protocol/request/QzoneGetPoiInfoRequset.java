/*
 * Builds a getPoiInfo search from LBS key bytes, a keyword and a start position. Distance 500,
 * request count 16 and sort type 2 are fixed, and the header carries command 10, app id 12103 and
 * device type 1. It is sent as a uni packet, and getResponse casts jceResponse to GetPoiInfoRes.
 */
package com.syteria.protocol.request;

import Poi.GPS;
import Poi.GetPoiInfoReq;
import Poi.GetPoiInfoReqBody;
import Poi.GetPoiInfoRes;
import Poi.ReqHeader;

public class QzoneGetPoiInfoRequset extends QZoneRequest
{
  private static final String FIELD_CMD = "getPoiInfo";

  public QzoneGetPoiInfoRequset(byte[] vLBSKeyData, String strKeyWord, int iBeginPos)
  {
    super("getPoiInfo");
    GetPoiInfoReq req = new GetPoiInfoReq();
    GetPoiInfoReqBody body = new GetPoiInfoReqBody();
    body.vLBSKeyData = vLBSKeyData;
    // The start position is the only paging input, since iReqNum is fixed at 16.
    body.iBeginPos = iBeginPos;
    body.iDistance = 500;
    body.iReqNum = 16;
    body.iSortType = 2;
    GPS gps = new GPS();
    gps.setEType(0);
    body.stGps = gps;
    body.strClientIP = "";
    body.strKeyWord = strKeyWord;
    body.vTypes = null;
    req.stReqBody = body;
    ReqHeader header = new ReqHeader();
    header.iCmd = 10;
    header.iAppId = 12103;
    header.iDeviceType = 1;
    req.stReqHead = header;
    this.request = req;
  }

  @Override
  public final String getCmdName()
  {
    return "getPoiInfo";
  }

  public final GetPoiInfoRes getResponse()
  {
    // Throws ClassCastException if jceResponse holds another type. A null jceResponse casts to
    // null.
    return (GetPoiInfoRes)this.jceResponse;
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
