/*
 * Wraps one gift-sending event: the sender, the Gift sent, how many, display text and colors, and
 * the operation and gift type. It converts both ways with ZALMEFEN.GiftMsg. The nested gift goes
 * through Gift.giftFromJce or Gift.giftToJce, so a null gift on either side becomes an empty Gift
 * object rather than null.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class GiftMsg implements SmartParcelable {
    @NeedParcel public String userId;
    @NeedParcel public Gift gift;
    @NeedParcel public int num;
    @NeedParcel public String msg;
    @NeedParcel public int relativeTime;
    @NeedParcel public String nick;
    @NeedParcel public String portrait;
    @NeedParcel public int opType;      // 操作类型
    @NeedParcel public String color;
    @NeedParcel public String nickColor;
    @NeedParcel public int giftType;
    /**
     * Spelled profilelevel here but profileLevel on ZALMEFEN.GiftMsg, so both converters map the
     * two names by hand.
     */
    @NeedParcel public int profilelevel;

    public GiftMsg(){}
    /**
     * Does not take profilelevel, which stays 0 unless it is set afterwards.
     */
    public GiftMsg(String id, Gift gff, int n, String str, int rt, String name, String picture, int opType, String color, String nickColor, int giftType){
        userId = id;
        gift = gff;
        num = n;
        msg = str;
        relativeTime = rt;
        this.nick = name;
        this.portrait = picture;
        this.opType = opType;
        this.color = color;
        this.nickColor = nickColor;
        this.giftType = giftType;
    }

    /**
     * A null argument returns an empty GiftMsg whose gift field is null.
     */
    public static GiftMsg giftMsgFromJce(ZALMEFEN.GiftMsg gift){
        GiftMsg g = new GiftMsg();
        if(gift == null)
            return g;
        g.userId = gift.userId;
        // Gift.giftFromJce never returns null, so g.gift is non-null after this line even when
        // gift.gift is null.
        g.gift = Gift.giftFromJce(gift.gift);
        g.num = gift.num;
        g.msg = gift.msg;
        g.relativeTime = gift.relativeTime;
        g.nick = gift.nick;
        g.portrait = gift.portrait;
        g.opType = gift.opType;
        g.color = gift.color;
        g.nickColor = gift.nickColor;
        g.giftType = gift.giftType;
        g.profilelevel = gift.profileLevel;
        return g;
    }

    public static ZALMEFEN.GiftMsg giftMsgToJce(GiftMsg gift){
        ZALMEFEN.GiftMsg g = new ZALMEFEN.GiftMsg();
        if(gift == null)
            return g;
        g.userId = gift.userId;
        g.num = gift.num;
        // Gift.giftToJce also never returns null, so a null gift becomes an empty EVBEBEX.Gift in
        // the outgoing message.
        g.gift = Gift.giftToJce(gift.gift);
        g.msg = gift.msg;
        g.relativeTime = gift.relativeTime;
        g.nick = gift.nick;
        g.portrait = gift.portrait;
        g.opType = gift.opType;
        g.color = gift.color;
        g.nickColor = gift.nickColor;
        g.giftType = gift.giftType;
        g.profileLevel = gift.profilelevel;
        return g;
    }
}
