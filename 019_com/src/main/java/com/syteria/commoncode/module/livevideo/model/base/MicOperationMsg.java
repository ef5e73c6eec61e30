/*
 * Holds a mic-link operation copied from the ZALMEFEN wire type for parcelling, with a one-line
 * toString for logs.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.Map;

public class MicOperationMsg implements SmartParcelable {

    @NeedParcel
    public String strOpUid = "";            ///操作 Uid
    @NeedParcel
    public String strToUid = "";  		///被操作 Uid,0表示操作所有上麦者
    @NeedParcel
    public int opType = 0;                  ///操作类型，0：拒绝；1：挂断；2：同意；3：连麦停止；4：静音，5 取消静音 6断开
    @NeedParcel
    public String seq = "";  				///凭此 seq 可取得实际的连麦 MediaID
    @NeedParcel
    public Map<Integer, String> micHlsUrlMap = null;               ///混流后的动态参数，(适用于托管)
    @NeedParcel
    public String micRtmpUrl = "";      ///混流后的动态参数，(适用于托管)
    @NeedParcel
    public int relativeTime = 0;                 //直播进度
    @NeedParcel
    public String bigScreenUid = "";//大屏Uid

    /**
     * msg must be non-null; there is no guard, so a null argument throws NullPointerException at
     * the first field read. micRtmpUrl is read from the wire field micOpRtmpUrl. The HLS map is
     * assigned by reference, so the result and the wire object share one map.
     */
    public static MicOperationMsg fromInteractMicOpMsg(ZALMEFEN.MicOperationMsg msg) {
        MicOperationMsg com = new MicOperationMsg();
        com.strToUid = msg.strToUid;
        com.strOpUid = msg.strOpUid;
        com.opType = msg.opType;
        com.seq = msg.seq;
        com.micHlsUrlMap = msg.micHlsUrlMap;
        com.micRtmpUrl = msg.micOpRtmpUrl;
        com.relativeTime = msg.relativeTime;
        com.bigScreenUid = msg.bigScreenUid;
        return com;
    }

    /**
     * Leaves out micHlsUrlMap and relativeTime.
     */
    @Override
    public String toString() {
        return "OpUid:" + strOpUid + ",ToUid:" + strToUid + ",OpType:" + opType + ",Seq:" + seq + ",OpRtmp:" + micRtmpUrl + ",BigScreenUid:" + bigScreenUid;
    }
}
