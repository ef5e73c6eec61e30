/*
 * Converts the service's connect-mic data into a parcelable model: one MicInfo holding a validity
 * flag and a list of MicItem entries. The list-level fromJce walks the source list and calls the
 * item-level overload for each entry. Both converters return null on null input, so callers must
 * check both the result and its list.
 */
package com.syteria.commoncode.module.livevideo.model;

import ZALMEFEN.ConnectMicInfo;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;
import java.util.Map;

/**
 * 连麦信息
 */
public class MicInfo implements SmartParcelable
{
    /**
     * Stays null, not empty, when the source list is null or has no entries.
     */
    @NeedParcel
    public ArrayList<MicItem> connectMicItems = null;
    /** byte. 1:有连麦人 0:无连麦人 */
    @NeedParcel
    public byte isValidFlag = 0;

    public static MicInfo fromJce(ConnectMicInfo jce)
    {
        MicInfo micinfo = null;
        if (jce == null)
        {
            return null;
        }

        micinfo = new MicInfo();
        // The flag is copied even when there are no items, so it is not checked against the list.
        micinfo.isValidFlag = jce.isValidFlag;

        if (jce.connectMicItems != null && !jce.connectMicItems.isEmpty())
        {
            ArrayList<MicItem> miclist = new ArrayList<MicInfo.MicItem>();
            for (ZALMEFEN.MicItem mic : jce.connectMicItems)
            {
                // Overload resolution picks the MicItem converter from the argument type. A null
                // entry in the source list becomes a null entry here, so readers of the list must
                // allow for it.
                miclist.add(fromJce(mic));
            }
            micinfo.connectMicItems = miclist;
        }

        return micinfo;
    }

    /**
     * Copies all ten fields of one mic link. Unlike LiveSimpleRoomInfo.fromJce, it returns null
     * instead of a default object on null input.
     */
    public static MicItem fromJce(ZALMEFEN.MicItem jce)
    {
        MicItem item = null;
        if (jce == null)
        {
            return null;
        }

        item = new MicItem();
        item.strOpUid = jce.strOpUid;
        item.strToUid = jce.strToUid;
        item.beginTime = jce.beginTime;
        item.opHearbeatTime = jce.opHearbeatTime;
        item.toHearbeatTime = jce.toHearbeatTime;
        // The map is assigned by reference, so this item and the service object share one map
        // instance. A change made through either one shows in both.
        item.micHlsUrlMap = jce.micHlsUrlMap;
        item.micRtmpUrl = jce.micRtmpUrl;
        item.relativeTime = jce.relativeTime;
        item.strBigScreenUid = jce.strBigScreenUid;
        item.seq = jce.seq;

        return item;
    }

    @Override
    public String toString()
    {
        return "[Valid:" + isValidFlag + ",Items:" + connectMicItems + "]";
    }

    /**
     * 单个麦的信息
     */
    public static class MicItem implements SmartParcelable
    {
        /** 发起连麦请求的uid，表示调用接口的用户 */
        @NeedParcel
        public String strOpUid = "";
        /** 被连麦的uid，表示连麦对应的uid */
        @NeedParcel
        public String strToUid = "";
        /** 连麦开始时间 */
        @NeedParcel
        public int beginTime = 0;
        /** 调用接口的心跳时间 */
        @NeedParcel
        public int opHearbeatTime = 0;
        /** 对应用户连麦的心跳时间 */
        @NeedParcel
        public int toHearbeatTime = 0;
        /** 连麦hls地址 */
        @NeedParcel
        public Map<Integer, String> micHlsUrlMap = null;
        /** 连麦rtmp地址 */
        @NeedParcel
        public String micRtmpUrl = "";
        /** 连麦进行时间 */
        @NeedParcel
        public int relativeTime = 0;
        /** 连麦大屏展示的uid */
        @NeedParcel
        public String strBigScreenUid = "";
        @NeedParcel
        public String seq = "";

        @Override
        public String toString()
        {
            // Logs only the two uids and the sequence string to keep log lines short.
            return "[Op:" + strOpUid + ",To:" + strToUid + ",Seq:" + seq + "]";
        }
    }
}
