/*
 * Holds a parcelable summary of one live room, built from the server response by fromJce. Every
 * field is tagged NeedParcel and defaults to an empty string or zero, so no field reads as null
 * unless the response itself held null.
 */
package com.syteria.commoncode.module.livevideo.model;

import EVBEBEX.GetLiveShowSimpleRoomInfoRsp;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class LiveSimpleRoomInfo implements SmartParcelable
{
    @NeedParcel
    public String roomid = "";
    @NeedParcel
    public String uid = "";
    @NeedParcel
    public String roomName = "";
    @NeedParcel
    public int roomStatus = 0;
    @NeedParcel
    public String multiVideoStreamUrl = "";
    @NeedParcel
    public String videoRtmpUrl = "";
    @NeedParcel
    public int isRecordVideo = 0;
    @NeedParcel
    public int recordVideoStatus = 0;

    public LiveSimpleRoomInfo()
    {
        super();
    }

    /**
     * Never returns null: a null response gives a fresh object with all defaults. Strings are
     * copied by reference, so a null string in the response stays null here.
     */
    public static LiveSimpleRoomInfo fromJce(GetLiveShowSimpleRoomInfoRsp jce)
    {
        LiveSimpleRoomInfo obj = new LiveSimpleRoomInfo();
        if (null != jce)
        {
            obj.roomid = jce.roomid;
            obj.uid = jce.uid;
            obj.roomName = jce.roomName;
            obj.roomStatus = jce.roomStatus;
            obj.multiVideoStreamUrl = jce.multiVideoStreamUrl;
            obj.videoRtmpUrl = jce.videoRtmpUrl;
            obj.isRecordVideo = jce.isRecordVideo;
            // Only recordVideoStatus comes from a nested object, so it keeps its default 0 when
            // recordPlayInfo is missing rather than failing.
            if (null != jce.recordPlayInfo)
            {
                obj.recordVideoStatus = jce.recordPlayInfo.status;
            }
        }
        return obj;
    }

    @Override
    public String toString()
    {
        return "LiveSimpleRoomInfo{" + "roomid='" + roomid + '\'' + ", uid='" + uid + '\'' + ", roomName='" + roomName + '\'' + ", roomStatus=" + roomStatus + ", multiVideoStreamUrl='" + multiVideoStreamUrl + '\''
                + ", videoRtmpUrl='" + videoRtmpUrl + '\'' + ", isRecordVideo=" + isRecordVideo + '}';
    }
}
