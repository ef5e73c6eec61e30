/*
 * Builds a "getPoiList" request for nearby places from GPS, cell and Wifi data and a search
 * keyword, and stores it as the request. A null GPS becomes an empty GPS_V2 and a null keyword
 * becomes an empty string. getPoiInfoRsp casts the later response to GetPoiInfoRsp_V2.
 */
package com.syteria.protocol.request;

import LBS_V2_PROTOCOL.Cell_V2;
import LBS_V2_PROTOCOL.GPS_V2;
import LBS_V2_PROTOCOL.GetPoiInfoReq_V2;
import LBS_V2_PROTOCOL.GetPoiInfoRsp_V2;
import LBS_V2_PROTOCOL.ReqCommon_V2;
import LBS_V2_PROTOCOL.Wifi_V2;

import java.util.ArrayList;

public class QzoneGetPoiInfoRequset extends QZoneRequest {
    private static final String CMD_STRING = "getPoiList";

    public GPS_V2 gps;

    public QzoneGetPoiInfoRequset(GPS_V2 stGps, ArrayList<Cell_V2> vCellData,
             ArrayList<Wifi_V2> vWifiData,String keyWord,String strAttachInfo,int iAppId){
        super(CMD_STRING);

        GetPoiInfoReq_V2 req = new GetPoiInfoReq_V2();
        ReqCommon_V2 commen = new ReqCommon_V2();
        commen.iDeviceType = 1;
        commen.iAppId = iAppId;
        req.stCommon = commen;
        req.stGps = stGps;
        if(req.stGps == null){
            req.stGps = new GPS_V2();
        }
        req.vCellData = vCellData;
        req.vWifiData = vWifiData;
        // A null keyword is sent as "", so the request never holds a null keyword.
        req.strKeyWord = keyWord==null?"":keyWord;
        req.iDistance = 500;
        req.iAccuracy = 0;
        // Unlike the keyword, a null attach info is passed through unchanged.
        req.strAttachInfo = strAttachInfo;

        this.request = req;
    }
    public GetPoiInfoRsp_V2 getPoiInfoRsp(){
        return (GetPoiInfoRsp_V2)this.response;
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
