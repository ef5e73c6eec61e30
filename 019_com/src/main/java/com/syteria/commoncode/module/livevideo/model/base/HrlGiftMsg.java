/*
 * Holds one gift or text message for a live room, parcelled through its NeedParcel fields, and
 * converts it both ways with the ZALMEFEN wire type. Each converter builds a new object and copies
 * the scalar fields directly. It rebuilds the rich-message list one element at a time through
 * RichMsg's converters. A null input gives an object with default values instead of null.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class HrlGiftMsg implements SmartParcelable {

    /**
     * Stays null unless the full constructor sets it, or the converter finds a non-null source
     * list.
     */
    @NeedParcel
    public ArrayList<RichMsg> msg = null;           ///礼物消息

    @NeedParcel
    public long relativeTime;        ///该房间直播到第几秒，单位秒

    @NeedParcel
    public String opUid;         ///操作的用户ID

    @NeedParcel
    public byte msgType;              ///消息类型，0：普通文本消息；1：礼物消息

    @NeedParcel
    public int num;                ///连送数

    public HrlGiftMsg(){}

    public HrlGiftMsg(ArrayList<RichMsg> msg, long relativeTime, String opUid, byte msgType, int num) {
        this.msg = msg;
        this.relativeTime = relativeTime;
        this.opUid = opUid;
        this.msgType = msgType;
        this.num = num;
    }


    /**
     * A null source returns an instance with default values and msg left null. Null list entries
     * are dropped, so a source of three elements with one null gives a two-element list, and the
     * later elements move up one place.
     */
    public static HrlGiftMsg hrlGiftMsgFromJce(ZALMEFEN.HrlGiftMsg jceData){

        HrlGiftMsg instance = new HrlGiftMsg();
        if (jceData != null){

            if (jceData.msg != null) {
                ArrayList<RichMsg> richParal = new ArrayList<>();
                int size = jceData.msg.size();
                for (int i = 0; i < size; i++) {
                    ZALMEFEN.RichMsg temp = jceData.msg.get(i);
                    if (temp != null) {
                        richParal.add(RichMsg.richMsgFromJce(temp));
                    }
                }
                instance.msg = richParal;
            }

            instance.relativeTime = jceData.relativeTime;
            instance.opUid = jceData.opUid;
            instance.msgType = jceData.msgType;
            instance.num = jceData.num;
        }
        return instance;
    }

    /**
     * Does the same as hrlGiftMsgFromJce in the other direction, with the same null and dropping
     * rules. When the source list is null, the target's msg keeps whatever the new wire object
     * starts with.
     */
    public static ZALMEFEN.HrlGiftMsg hrlGiftMsgToJce(HrlGiftMsg jceData){

        ZALMEFEN.HrlGiftMsg instance = new ZALMEFEN.HrlGiftMsg();
        if (jceData != null){

            if (jceData.msg != null) {
                ArrayList<ZALMEFEN.RichMsg> richParal = new ArrayList<>();
                int size = jceData.msg.size();
                for (int i = 0; i < size; i++) {
                    RichMsg temp = jceData.msg.get(i);
                    if (temp != null) {
                        richParal.add(RichMsg.richMsgToJce(temp));
                    }
                }
                instance.msg = richParal;
            }

            instance.relativeTime = jceData.relativeTime;
            instance.opUid = jceData.opUid;
            instance.msgType = jceData.msgType;
            instance.num = jceData.num;
        }
        return instance;
    }
}
