/*
 * Carries a message from another live room, parcelled through NeedParcel fields, and converts it
 * both ways with the ZALMEFEN wire type. Both converters copy field for field and never return
 * null. profileLevel and giftNum are set only by the converters, because the eight-argument
 * constructor does not take them.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class OtherRoomMsg implements SmartParcelable {

	@NeedParcel
	public String userId;		///用户ID

    @NeedParcel
	public int relativeTime;
	
    @NeedParcel
	public String msg;		///消息内容

	///客户端使用
    @NeedParcel
	public  String nick;		///用户昵称

    @NeedParcel
	public String portrait;	///用户头像

    @NeedParcel
	public String color;		///房间号背景颜色色价

    @NeedParcel
	public String nickColor;	///昵称背景颜色色价

    @NeedParcel
	public int liveshowDuration;///主播开播时间戳

    /**
     * Not set by the eight-argument constructor. Only the converters fill it, so a hand-built
     * message keeps 0.
     */
    @NeedParcel
	public int profileLevel;

    /**
     * Like profileLevel, it stays 0 unless a converter fills it.
     */
    @NeedParcel
	public int giftNum;

	public OtherRoomMsg() {
	}

    public OtherRoomMsg(String userId, int relativeTime, String msg, String nick, String portrait, String color, String nickColor, int liveshowDuration) {
		this.userId = userId;
        this.relativeTime = relativeTime;
		this.msg = msg;
		this.nick = nick;
		this.portrait = portrait;
		this.color = color;
		this.nickColor = nickColor;
		this.liveshowDuration = liveshowDuration;
    }

    /**
     * A null input returns an instance whose fields are all null or zero. Every client-side field,
     * including nick and both colours, is also taken from the wire object.
     */
    public static OtherRoomMsg otherRoomMsgFromJce(ZALMEFEN.OtherRoomMsg jceData){
        
        OtherRoomMsg instance = new OtherRoomMsg();
        if (jceData != null){

            instance.userId = jceData.userId;
            instance.relativeTime = jceData.relativeTime;
            instance.msg = jceData.msg;
            instance.nick = jceData.nick;
            instance.portrait = jceData.portrait;
            instance.color = jceData.color;
            instance.nickColor = jceData.nickColor;
            instance.liveshowDuration = jceData.liveshowDuration;
            instance.profileLevel = jceData.profileLevel;
            instance.liveshowDuration = jceData.liveshowDuration;
            instance.giftNum = jceData.giftNum;
        }
        return instance;
    }

    /**
     * Does the reverse of otherRoomMsgFromJce with the same set of fields; a null input returns a
     * new wire object left at its own defaults.
     */
    public static ZALMEFEN.OtherRoomMsg otherRoomMsgToJce(OtherRoomMsg jceData){
        
        ZALMEFEN.OtherRoomMsg instance = new ZALMEFEN.OtherRoomMsg();
        if (jceData != null){

            instance.userId = jceData.userId;
            instance.relativeTime = jceData.relativeTime;
            instance.msg = jceData.msg;
            instance.nick = jceData.nick;
            instance.portrait = jceData.portrait;
            instance.color = jceData.color;
            instance.nickColor = jceData.nickColor;
            instance.liveshowDuration = jceData.liveshowDuration;
            instance.profileLevel = jceData.profileLevel;
            instance.liveshowDuration = jceData.liveshowDuration;
            instance.giftNum = jceData.giftNum;
        }
        return instance;
    }

}
