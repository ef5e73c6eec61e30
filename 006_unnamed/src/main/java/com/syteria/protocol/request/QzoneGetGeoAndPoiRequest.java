/*
 * Builds a location lookup request for the getLbsCombin command from GPS, cell, Wi-Fi and
 * geographic inputs, packing them into a GetLbsCombinReq_V2 stored in the inherited request field.
 * All the work happens in the constructor. The getters then return the inputs as kept, and
 * getLbsRsp reads the inherited response as a GetLbsCombinRsp_V2.
 */
package com.syteria.protocol.request;

import LBS_V2_PROTOCOL.Cell_V2;
import LBS_V2_PROTOCOL.GPS_V2;
import LBS_V2_PROTOCOL.GeoInfo_V2;
import LBS_V2_PROTOCOL.GetLbsCombinReq_V2;
import LBS_V2_PROTOCOL.GetLbsCombinRsp_V2;
import LBS_V2_PROTOCOL.ReqCommon_V2;
import LBS_V2_PROTOCOL.Wifi_V2;

import java.util.ArrayList;
import java.util.TimeZone;

public class QzoneGetGeoAndPoiRequest extends QZoneRequest {
    private static final String CMD_STRING = "getLbsCombin";
    
    private int appId;
    private GeoInfo_V2 geoInfo;
    private int mood;
    /**
     * Holds the caller's GPS exactly as passed, so getGps returns null when null was given, even
     * though the request itself then carries a new GPS_V2.
     */
    private GPS_V2 gps;
    public int sourceType;

    public QzoneGetGeoAndPoiRequest(GPS_V2 stGps,GeoInfo_V2 geoInfo, ArrayList<Cell_V2> vCellData,
                                   ArrayList<Wifi_V2> vWifiData,int iLocateCostTime,int sourceType,int appId,int mood) {
        super(CMD_STRING);

        this.gps = stGps;
        this.geoInfo = geoInfo;
        this.appId = appId;
        this.mood = mood;
        this.sourceType = sourceType;

        GetLbsCombinReq_V2 lbsCombinReq = new GetLbsCombinReq_V2();
        ReqCommon_V2 commen = new ReqCommon_V2();
        commen.iDeviceType = 1;
        commen.iAppId = appId;
        lbsCombinReq.stCommon = commen;
        lbsCombinReq.stGps = stGps;
        if(lbsCombinReq.stGps == null) {
            lbsCombinReq.stGps = new GPS_V2();
        }
        // The cell and Wi-Fi lists are stored as passed, with no null replacement, unlike stGps
        // above.
        lbsCombinReq.vCellData = vCellData;
        lbsCombinReq.vWifiData = vWifiData;
        lbsCombinReq.iReqNum = 16;
        lbsCombinReq.iAccuracy = 0;
        lbsCombinReq.iMood = mood;
        lbsCombinReq.stGeoInfo = geoInfo;

        // Seconds since the epoch plus the raw zone offset, which getRawOffset returns in
        // milliseconds and is converted to seconds; with an offset of 8 hours, 28,800 is added to
        // the seconds value.
        lbsCombinReq.iUserTime = (int)(System.currentTimeMillis()/1000) + TimeZone.getDefault().getRawOffset() / 1000;
        lbsCombinReq.iLocateCostTime = iLocateCostTime;

        // The caller's own GeoInfo_V2 object is the one sent. Replacing its null text fields with
        // empty strings therefore also changes the instance that getGeoInfo returns. When geoInfo
        // is null, stGeoInfo stays null.
        if(geoInfo != null) {
            lbsCombinReq.stGeoInfo = geoInfo;
            if(lbsCombinReq.stGeoInfo.strCountry == null)
                lbsCombinReq.stGeoInfo.strCountry = "";
            if(lbsCombinReq.stGeoInfo.strProvince == null)
                lbsCombinReq.stGeoInfo.strProvince = "";
            if(lbsCombinReq.stGeoInfo.strCity == null)
                lbsCombinReq.stGeoInfo.strCity = "";
            if(lbsCombinReq.stGeoInfo.strDistrict == null)
                lbsCombinReq.stGeoInfo.strDistrict = "";
            if(lbsCombinReq.stGeoInfo.strTown == null)
                lbsCombinReq.stGeoInfo.strTown = "";
            if(lbsCombinReq.stGeoInfo.strVillage == null)
                lbsCombinReq.stGeoInfo.strVillage = "";
            if(lbsCombinReq.stGeoInfo.strRoad == null)
                lbsCombinReq.stGeoInfo.strRoad = "";
            if(lbsCombinReq.stGeoInfo.strDefaultName == null)
                lbsCombinReq.stGeoInfo.strDefaultName = "";
        }

        this.request = lbsCombinReq;
    }

    public int getAppId() {
        return appId;
    }

    public GPS_V2 getGps() {
        return gps;
    }

    public int getMood() {
        return mood;
    }
        
    /**
     * The cast throws ClassCastException if the inherited response holds any other type.
     */
    public GetLbsCombinRsp_V2 getLbsRsp()
    {
        return (GetLbsCombinRsp_V2)this.response;
    }

    public GeoInfo_V2 getGeoInfo() {
        return geoInfo;
    }

    @Override
    public String getCmdName() {
        return CMD_STRING;
    }

    @Override
    public String getPayload() {
        return super.getDefaultCmdName();
    }
}
