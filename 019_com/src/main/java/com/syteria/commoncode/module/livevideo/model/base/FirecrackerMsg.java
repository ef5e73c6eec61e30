/*
 * Holds progress for a custom bullet comment, made of the total and current text length plus a
 * packet id. It is built from ZALMEFEN.FirecrackerMsg and can be printed with toString.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/**
 * 自定义弹幕
 */

public class FirecrackerMsg implements SmartParcelable {

    @NeedParcel public int totalLen = 0; //总共的文字长度
    @NeedParcel public int currentLen = 0; //当前的文字长度
    @NeedParcel public String packetId = ""; //包ID

    /**
     * The argument must be non-null: its fields are read directly, so null throws
     * NullPointerException. The defaults 0, 0 and "" are always replaced by the source values.
     */
    public static FirecrackerMsg fromFirecrackerMsg(ZALMEFEN.FirecrackerMsg firecrackerMsgJceStruct) {
        FirecrackerMsg msg = new FirecrackerMsg();
        msg.totalLen = firecrackerMsgJceStruct.totalLen;
        msg.currentLen = firecrackerMsgJceStruct.currentLen;
        msg.packetId = firecrackerMsgJceStruct.packetId;

        return msg;
    }

    @Override
    public String toString()
    {
       // Example output: totalLen:10,currentLen:4,packetId:p1.
       return "totalLen:" + totalLen+",currentLen:" + currentLen + ",packetId:" + packetId;
    }
}
