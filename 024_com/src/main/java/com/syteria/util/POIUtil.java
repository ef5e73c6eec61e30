/*
 * Keeps one shared location-service wrapper for the process and converts place records for upload.
 * getInstance builds a POIUtil, whose constructor creates a location service with GPS on and a
 * listener bound to this instance. The same object is returned until it is released, after which
 * the next call builds a new one. updateRequest stores the request kind and page size and then
 * starts a location fix. releaseService drops the listener and the service and marks the instance
 * as released.
 */
package com.syteria.util;

import android.content.Context;
import android.os.Handler;

import com.tencent.lbsapi.QLBSNotification;
import com.tencent.lbsapi.QLBSService;

import unnamed.LocationListener;

public class POIUtil
{
  public static final int GET_GEOINFO = 1;
  public static final int REFRESH_POILIST = 2;
  public static final int GET_MORE_POILIST = 3;
  /**
   * Request kind, such as the constants above; it starts as GET_GEOINFO (1).
   */
  public int requestType = 1;
  public String poiKey;
  public int pageSize;
  public byte[] rawData = null;
  private static POIUtil poiUtil;
  public Handler handler;
  public QLBSService locationService = null;
  private boolean released = false;
  public Context context;
  private QLBSNotification listener = new LocationListener(this);

  private POIUtil(Context context) {
    this.context = context;
    this.locationService = new QLBSService(context, this.listener, "YOUR_APP_NAME", "YOUR_APP_KEY", "YOUR_APP_ID");
    this.locationService.setGpsEnabled(true);
    this.released = false;
  }

  public static POIUtil getInstance(Context context) {
    // A released instance is replaced rather than reused, because its service and listener have
    // been cleared to null.
    if ((poiUtil == null) || (poiUtil.released))
      poiUtil = new POIUtil(context);
    return poiUtil;
  }

  /**
   * Example: bytes 0x0A and 0xFF give "0A FF ", each byte as two uppercase hex digits followed by
   * a space, including after the last byte. Negative bytes are shifted by 256 to their unsigned
   * value.
   */
  public static String bytesToHex(byte[] bytes) {
    StringBuffer buffer = new StringBuffer(2 * bytes.length);
    String result = "";
    try
    {
      for (int i = 0; i < bytes.length; i++) {
        int value = bytes[i];
        if (value < 0)
          value += 256;
        if (value < 16)
          buffer.append("0" + Integer.toHexString(value).toUpperCase()).append(" ");
        else
          buffer.append(Integer.toHexString(value).toUpperCase()).append(" ");
      }
      result = buffer.toString();
    }
    catch (Exception e)
    {
    }
    return result;
  }

  /**
   * The upload protocol's place record of a chosen place: id, name, address and the GPS
   * coordinates (kept in millionths of a degree) as degrees; a missing text becomes "".
   */
  public static FileUpload.stPoi getStPoi4PoiInfo(com.syteria.business.datamodel.LbsData.QzonePoiInfo info) {
    FileUpload.stPoi poi = new FileUpload.stPoi();
    if (info == null)
      return poi;
    poi.poi_id = info.poiId == null ? "" : info.poiId;
    poi.poi_name = info.poiName == null ? "" : info.poiName;
    poi.poi_address = info.address == null ? "" : info.address;
    if (info.gpsInfo != null) {
      poi.poi_x = String.valueOf(info.gpsInfo.longitude / 1000000.0D);
      poi.poi_y = String.valueOf(info.gpsInfo.latitude / 1000000.0D);
    }
    return poi;
  }

  private void setHandler(Handler handler) {
    this.handler = handler;
  }

  private String getPoiKey() {
    return this.poiKey;
  }

  public final void updateRequest(int requestType, int pageSize)
  {
    this.requestType = requestType;
    this.pageSize = pageSize;
    // Once the instance is released, locationService is null and no fix is started.
    if (this.locationService != null) {
      this.locationService.setGpsEnabled(true);
      this.locationService.startLocation();
    }
  }

  private void releaseService() {
    this.listener = null;
    if (this.locationService != null)
      this.locationService.release();
    this.locationService = null;
    this.released = true;
  }

  private byte[] getRawData() {
    return this.rawData;
  }
}
