/*
 * Holds a red-packet notice copied from the ZALMEFEN wire type for parcelling and logging.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class RedPacketMsg implements SmartParcelable {

    @NeedParcel
	public String userId = "";		//用户ID
    @NeedParcel
	public String nick = "";		//昵称
    @NeedParcel
	public String msg = "";		//消息内容
    @NeedParcel
    public int relativeTime = 0;    //直播时间 sec

	
	/**
	 * msg must be non-null; there is no guard, so a null argument throws NullPointerException.
	 * Wire values replace the empty-string defaults, even when they are null.
	 */
	public static RedPacketMsg fromRedPacketMsg(ZALMEFEN.RedPacketMsg msg) {
        RedPacketMsg com = new RedPacketMsg();
		com.userId = msg.userId;
		com.nick = msg.nick;
		com.msg = msg.msg;
        com.relativeTime = msg.relativeTime;
		return com;
	}

    @Override
    public String toString() {
        return "userId:" + userId + ",nick:" + nick + ",msg:" + msg + ",relativeTime:" + relativeTime;
    }
}
