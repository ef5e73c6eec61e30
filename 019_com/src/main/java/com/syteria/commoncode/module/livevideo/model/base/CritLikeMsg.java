/*
 * Holds one crit and like message as a parcelable value object, with every field marked
 * @NeedParcel, and copies it field by field to and from ZALMEFEN.CritLikeMsg in both directions.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CritLikeMsg implements SmartParcelable {
    @NeedParcel public String sourceId;
    @NeedParcel public String userId;
    @NeedParcel public String nick;
    @NeedParcel public int likeCnt;
    @NeedParcel public int critCnt;
    @NeedParcel public int relativeTime;
    @NeedParcel
    public int profileLevel;//用户的profileLevel
    /**
     * Leaves every string null and every count 0; instanceFromJce starts from this state.
     */
    public CritLikeMsg() {}
    /**
     * profileLevel is not a parameter, so it stays 0 here, and only the conversion methods set it.
     */
    public CritLikeMsg(String sourceId, String userId, String nick, int likeCnt, int critCnt, int relativeTime) {
        this.sourceId = sourceId;
        this.userId = userId;
        this.nick = nick;
        this.likeCnt = likeCnt;
        this.critCnt = critCnt;
        this.relativeTime = relativeTime;
    }

    //转换
    public static CritLikeMsg instanceFromJce(ZALMEFEN.CritLikeMsg critLikeMsg) {
        // A null argument still returns a new object with null strings and zero counts, so callers
        // never get null back.
        CritLikeMsg ret = new CritLikeMsg();
        if (critLikeMsg != null) {
            ret.sourceId = critLikeMsg.sourceId;
            ret.userId = critLikeMsg.userId;
            ret.nick = critLikeMsg.nick;
            ret.likeCnt = critLikeMsg.likeCnt;
            ret.critCnt = critLikeMsg.critCnt;
            ret.relativeTime = critLikeMsg.relativeTime;
            ret.profileLevel = critLikeMsg.profileLevel;
        }
        return ret;
    }

    public static ZALMEFEN.CritLikeMsg instanceToJce(CritLikeMsg critLikeMsg) {
        // Mirrors instanceFromJce with the same seven fields; a null input returns a freshly
        // constructed ZALMEFEN.CritLikeMsg, not null.
        ZALMEFEN.CritLikeMsg ret = new ZALMEFEN.CritLikeMsg();
        if (critLikeMsg != null) {
            ret.sourceId = critLikeMsg.sourceId;
            ret.userId = critLikeMsg.userId;
            ret.nick = critLikeMsg.nick;
            ret.likeCnt = critLikeMsg.likeCnt;
            ret.critCnt = critLikeMsg.critCnt;
            ret.relativeTime = critLikeMsg.relativeTime;
            ret.profileLevel = critLikeMsg.profileLevel;
        }
        return ret;
    }
}
