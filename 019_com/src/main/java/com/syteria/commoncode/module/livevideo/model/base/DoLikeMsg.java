/*
 * Records one user's like count at a relative time and converts it both ways with
 * ZALMEFEN.DoLikeMsg by copying userId, relativeTime and likeCnt. Null input to either converter
 * yields a new object with a null userId and zero counts, never null.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class DoLikeMsg implements SmartParcelable {
    @NeedParcel public String userId;
    @NeedParcel public int relativeTime;
    @NeedParcel public int likeCnt;

    public DoLikeMsg() {
    }

    public static DoLikeMsg doLikeMsgFromJce(ZALMEFEN.DoLikeMsg doLikeMsg) {
        DoLikeMsg msg = new DoLikeMsg();

        if (doLikeMsg != null) {
            msg.userId = doLikeMsg.userId;
            msg.relativeTime = doLikeMsg.relativeTime;
            msg.likeCnt = doLikeMsg.likeCnt;
        }
        return msg;
    }

    public static ZALMEFEN.DoLikeMsg doLikeMsgToJce(DoLikeMsg doLikeMsg) {
        ZALMEFEN.DoLikeMsg msg = new ZALMEFEN.DoLikeMsg();

        if (doLikeMsg != null) {
            msg.userId = doLikeMsg.userId;
            msg.relativeTime = doLikeMsg.relativeTime;
            msg.likeCnt = doLikeMsg.likeCnt;
        }
        return msg;
    }

    public DoLikeMsg(String id,int time,int count){
        userId = id;
        relativeTime = time;
        likeCnt = count;
    }
}
