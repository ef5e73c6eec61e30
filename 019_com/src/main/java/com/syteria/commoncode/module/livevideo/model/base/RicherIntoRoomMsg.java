/*
 * Carries a room-entry notice with the user, a gift and rich-text segments, built from the
 * ZALMEFEN wire type for parcelling.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class RicherIntoRoomMsg implements SmartParcelable {

    @NeedParcel
    public String userId = "";               ///用户ID

    @NeedParcel
    public Gift gift = null;                ///送的是什么礼物

    @NeedParcel
    public ArrayList<RichMsg> msg;               ///消息文本字符串

    @NeedParcel
    public String nick = "";             ///用户昵称

    @NeedParcel
    public int relativeTime = 0;    ///直播时间 sec

    @NeedParcel
    public String icon;           ///头像

    public RicherIntoRoomMsg() {}

    /**
     * The parameters map in order to userId, gift, msg, nick, relativeTime and icon.
     */
    public RicherIntoRoomMsg(String uid, Gift gift, ArrayList<RichMsg> msg, String nick, int rel, String icon) {
        this.userId = uid;
        this.gift = gift;
        this.msg = msg;
        this.nick = nick;
        this.relativeTime = rel;
        this.icon = icon;
    }


    /**
     * msg must be non-null; only its list is null-checked. A null list and an empty list both give
     * an empty, non-null list. Null elements are not skipped: RichMsg.richMsgFromJce turns each
     * one into a default segment. The gift goes through Gift.giftFromJce.
     */
    public static RicherIntoRoomMsg fromJce(ZALMEFEN.RicherIntoRoomMsg msg) {
        ArrayList<RichMsg> msgs = null;
        if (msg.msg == null || msg.msg.isEmpty()) {
            msgs = new ArrayList<RichMsg>();
        } else {
            msgs = new ArrayList<RichMsg>();
            for (ZALMEFEN.RichMsg rMsg : msg.msg) {
                msgs.add(RichMsg.richMsgFromJce(rMsg));
            }
        }
        return new RicherIntoRoomMsg(msg.userId, Gift.giftFromJce(msg.gift), msgs, msg.nick, msg.relativeTime, msg.icon);
    }

    /**
     * Leaves out nick and relativeTime; gift and msg are printed through their own toString.
     */
    @Override
    public String toString() {
        return "[userid=" + userId + ", gift=" + gift + ", msg=" +msg + ", icon=" + icon + "]";
    }
}
