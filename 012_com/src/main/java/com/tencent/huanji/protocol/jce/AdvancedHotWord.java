/*
 * Serializes a hot-word entry of eleven fields as JCE tags 0 to 10, with an optional nested
 * CardItem at tag 3. writeTo always writes the four int fields but writes the strings and the card
 * only when they are non-null. readFrom treats every tag as optional, so either side can leave out
 * any field.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdvancedHotWord extends JceStruct {

    public String word = "";
    public int type = 0;
    public String recommend = "";
    /**
     * Prototype instance the reader uses to know which struct type to decode at tag 3.
     */
    static CardItem cache_cardItem = new CardItem();
    public CardItem cardItem = null;
    public String desc = "";
    public String actionUrl = "";
    public int position = 0;
    public int hotWordCategory = 0;
    public int recommendReason = 0;
    public String iconUrl = "";
    public String wordColor = "";

    public AdvancedHotWord() {
    }

    /**
     * Stores each argument as given, including null, which writeTo then leaves out.
     */
    public AdvancedHotWord(String word, int type, String recommend,
            CardItem cardItem, String desc, String actionUrl, int position,
            int hotWordCategory, int recommendReason, String iconUrl,
            String wordColor) {
        this.word = word;
        this.type = type;
        this.recommend = recommend;
        this.cardItem = cardItem;
        this.desc = desc;
        this.actionUrl = actionUrl;
        this.position = position;
        this.hotWordCategory = hotWordCategory;
        this.recommendReason = recommendReason;
        this.iconUrl = iconUrl;
        this.wordColor = wordColor;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        if (this.word != null) {
            bos.write(this.word, 0);
        }
        bos.write(this.type, 1);
        if (this.recommend != null) {
            bos.write(this.recommend, 2);
        }
        // Example: with cardItem null, tags 0-2 and 4-10 are written and tag 3 is absent.
        if (this.cardItem != null) {
            bos.write(this.cardItem, 3);
        }
        if (this.desc != null) {
            bos.write(this.desc, 4);
        }
        if (this.actionUrl != null) {
            bos.write(this.actionUrl, 5);
        }
        bos.write(this.position, 6);
        bos.write(this.hotWordCategory, 7);
        bos.write(this.recommendReason, 8);
        if (this.iconUrl != null) {
            bos.write(this.iconUrl, 9);
        }
        if (this.wordColor != null) {
            bos.write(this.wordColor, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        // A string tag that is absent from the stream is read as null, replacing the empty-string
        // default.
        this.word = bis.readString(0, false);
        // Int reads pass the current value as the fallback, so a missing tag keeps it.
        this.type = bis.read(this.type, 1, false);
        this.recommend = bis.readString(2, false);
        this.cardItem = (CardItem) bis.read(cache_cardItem, 3, false);
        this.desc = bis.readString(4, false);
        this.actionUrl = bis.readString(5, false);
        this.position = bis.read(this.position, 6, false);
        this.hotWordCategory = bis.read(this.hotWordCategory, 7, false);
        this.recommendReason = bis.read(this.recommendReason, 8, false);
        this.iconUrl = bis.readString(9, false);
        this.wordColor = bis.readString(10, false);
    }
}
