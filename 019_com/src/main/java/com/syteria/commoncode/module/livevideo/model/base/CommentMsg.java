/*
 * Models a chat comment with sender identity, display styling and an optional bubble animation,
 * and converts it to and from ZALMEFEN.CommentMsg. Most fields map by the same name, but some are
 * renamed across the boundary: showAvatar maps to isShowPortrait, crown maps to icon, and bubbleId
 * and bubbleUrl map to the nested stCate. Neither conversion returns null; null input gives an
 * object with default values.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import ZALMEFEN.MaterialCate;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CommentMsg implements SmartParcelable {
    @NeedParcel public String userId;
    @NeedParcel public int relativeTime;
    @NeedParcel public String nick;
    @NeedParcel public String portrait;
    @NeedParcel public String msg;
    @NeedParcel public String color;//ARGB格式的number字符串
    @NeedParcel public String nickColor;//ARGB格式的number字符串
    @NeedParcel public byte userType; //非0表示是电台主播
    @NeedParcel public int showAvatar; //为1时显示大头像
    @NeedParcel public String crown;
    @NeedParcel public int isColorBack;
    @NeedParcel public int profileLevel;
    @NeedParcel public String bubbleId; // 聊天气泡动画ID
    @NeedParcel public String bubbleUrl; // 聊天气泡动画下载地址

    public CommentMsg(){}
    /**
     * Leaves color, nickColor, userType, showAvatar, crown and the other fields at their defaults
     * of null or 0.
     */
    public CommentMsg(String id,int time,String nickstr,String picurl,String msgstr){
        userId = id;
        relativeTime = time;
        nick = nickstr;
        portrait = picurl;
        msg = msgstr;
    }
    public CommentMsg(String id,int time,String nickstr,String picurl,String msgstr,String colorstr,String nickColor){
        userId = id;
        relativeTime = time;
        nick = nickstr;
        portrait = picurl;
        msg = msgstr;
        color = colorstr;
        this.nickColor = nickColor;
    }

    /**
     * A null argument returns an empty CommentMsg rather than null.
     */
    public static CommentMsg commentMsgFromJce(ZALMEFEN.CommentMsg comment) {
        CommentMsg m = new CommentMsg();
        if (comment == null)
            return m;
        m.userId = comment.userId;
        m.relativeTime = comment.relativeTime;
        m.nick = comment.nick;
        m.portrait = comment.portrait;
        m.msg = comment.msg;
        m.color = comment.color;
        m.nickColor = comment.nickColor;
        m.userType = comment.userType;
        // This field is named isShowPortrait on the other type, so a rename on either side must be
        // made in both converters.
        m.showAvatar = comment.isShowPortrait;
        m.crown = comment.icon;
        m.isColorBack = comment.isColorBack;
        m.profileLevel = comment.profileLevel;
        // stCate is optional on the incoming side. Without it, bubbleId and bubbleUrl stay null.
        if(comment.stCate != null)
        {
            m.bubbleId = comment.stCate.id;
            m.bubbleUrl = comment.stCate.url;
        }
        return m;
    }

    public static ZALMEFEN.CommentMsg commentMsgToJce(CommentMsg comment) {
        ZALMEFEN.CommentMsg m = new ZALMEFEN.CommentMsg();
        if (comment == null)
            return m;
        m.userId = comment.userId;
        m.relativeTime = comment.relativeTime;
        m.nick = comment.nick;
        m.portrait = comment.portrait;
        m.msg = comment.msg;
        m.color = comment.color;
        m.nickColor = comment.nickColor;
        m.userType = comment.userType;
        m.isShowPortrait = comment.showAvatar;
        m.icon = comment.crown;
        m.isColorBack = comment.isColorBack;
        m.profileLevel = comment.profileLevel;
        // Unlike the inbound path, stCate is always built here, even when both bubble fields are
        // null, so every outgoing message carries a nested MaterialCate.
        m.stCate = new MaterialCate(comment.bubbleId, comment.bubbleUrl);
        return m;
    }
}
