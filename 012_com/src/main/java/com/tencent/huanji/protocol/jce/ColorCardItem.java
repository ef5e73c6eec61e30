/*
 * Describes one card entry as a JCE struct with nine tagged fields, two of them nested structs:
 * ActionUrl at tag 1 and RedDot at tag 8. writeTo and readFrom use the same tag for each field.
 * Tags 0 to 3 are required when reading and tags 4 to 8 are optional, and writeTo omits tags 6 and
 * 8 when their fields are null.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ColorCardItem extends JceStruct {
    /**
     * These shared prototype instances are handed to the stream in readFrom so it knows which
     * struct type to decode for tags 1 and 8.
     */
    static ActionUrl cache_actionUrl = new ActionUrl();
    static RedDot cache_redDot = new RedDot();
    public ActionUrl actionUrl;
    public String backgroundColor;
    public int cardId;
    public String floatImageUrl;
    public int guid_on;
    public String imageUrl;
    public RedDot redDot;
    public int showType;
    public String titile;

    /**
     * A default instance has empty strings and zero numbers, but actionUrl and redDot are null.
     */
    public ColorCardItem() {
        this.imageUrl = "";
        this.actionUrl = null;
        this.titile = "";
        this.backgroundColor = "";
        this.showType = 0;
        this.cardId = 0;
        this.floatImageUrl = "";
        this.guid_on = 0;
        this.redDot = null;
    }

    public ColorCardItem(String imageUrl, ActionUrl actionUrl, String titile, String backgroundColor, int showType, int cardId, String floatImageUrl, int guid_on, RedDot redDot) {
        this.imageUrl = "";
        this.actionUrl = null;
        this.titile = "";
        this.backgroundColor = "";
        this.showType = 0;
        this.cardId = 0;
        this.floatImageUrl = "";
        this.guid_on = 0;
        this.redDot = null;
        this.imageUrl = imageUrl;
        this.actionUrl = actionUrl;
        this.titile = titile;
        this.backgroundColor = backgroundColor;
        this.showType = showType;
        this.cardId = cardId;
        this.floatImageUrl = floatImageUrl;
        this.guid_on = guid_on;
        this.redDot = redDot;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.imageUrl, 0);
        jceOutputStream.write(this.actionUrl, 1);
        jceOutputStream.write(this.titile, 2);
        jceOutputStream.write(this.backgroundColor, 3);
        jceOutputStream.write(this.showType, 4);
        jceOutputStream.write(this.cardId, 5);
        // Only the two fields whose tags are optional on read are null-checked here. Skipping them
        // leaves the tag absent, which readFrom accepts because it reads tags 6 and 8 as optional.
        if (this.floatImageUrl != null) {
            jceOutputStream.write(this.floatImageUrl, 6);
        }
        jceOutputStream.write(this.guid_on, 7);
        if (this.redDot != null) {
            jceOutputStream.write(this.redDot, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.imageUrl = jceInputStream.readString(0, true);
        this.actionUrl = (ActionUrl) jceInputStream.read(cache_actionUrl, 1, true);
        this.titile = jceInputStream.readString(2, true);
        this.backgroundColor = jceInputStream.readString(3, true);
        // For optional numeric tags the current field value is the fallback. An absent showType or
        // cardId therefore keeps whatever the object held before, which is 0 on a freshly built
        // instance.
        this.showType = jceInputStream.read(this.showType, 4, false);
        this.cardId = jceInputStream.read(this.cardId, 5, false);
        this.floatImageUrl = jceInputStream.readString(6, false);
        this.guid_on = jceInputStream.read(this.guid_on, 7, false);
        this.redDot = (RedDot) jceInputStream.read(cache_redDot, 8, false);
    }
}
