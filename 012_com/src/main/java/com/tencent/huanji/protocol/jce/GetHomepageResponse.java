/*
 * Holds a response with two card lists, a byte array, and revision, hasNext and colorCardType
 * numbers, encoded as JCE tags 0 to 6. Only ret is required on read, and the lists and byte array
 * are skipped on write when null. colorCardType starts at 2 in both constructors, and that
 * starting value is what a decode keeps when the payload lacks tag 6.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetHomepageResponse extends JceStruct {
    public byte[] qualityContextData;
    public byte hasNext;
    public int ret;
    public ArrayList cards;
    public ArrayList colorCards;
    public long revision;
    public byte colorCardType;
    static ArrayList cache_cards;
    static ArrayList cache_colorCards;
    static byte[] cache_qualityContextData;

    public GetHomepageResponse() {
        this.colorCardType = 2;
    }

    public GetHomepageResponse(int ret, ArrayList cards, ArrayList colorCards, byte[] qualityContextData, long revision, byte hasNext, byte colorCardType) {
        this.colorCardType = 2;
        this.ret = ret;
        this.cards = cards;
        this.colorCards = colorCards;
        this.qualityContextData = qualityContextData;
        this.revision = revision;
        this.hasNext = hasNext;
        this.colorCardType = colorCardType;
    }

    /**
     * revision, hasNext and colorCardType are always written, so the receiver gets tag 6 even when
     * it still holds 2.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        if(this.cards != null) {
            stream.write(this.cards, 1);
        }

        if(this.colorCards != null) {
            stream.write(this.colorCards, 2);
        }

        if(this.qualityContextData != null) {
            stream.write(this.qualityContextData, 3);
        }

        stream.write(this.revision, 4);
        stream.write(this.hasNext, 5);
        stream.write(this.colorCardType, 6);
    }

    static {
        // One CardItem and one ColorCardItem act as the element-type templates for tags 1 and 2.
        GetHomepageResponse.cache_cards = new ArrayList();
        CardItem item = new CardItem();
        GetHomepageResponse.cache_cards.add(item);
        GetHomepageResponse.cache_colorCards = new ArrayList();
        ColorCardItem colorItem = new ColorCardItem();
        GetHomepageResponse.cache_colorCards.add(colorItem);
        GetHomepageResponse.cache_qualityContextData = new byte[1];
        GetHomepageResponse.cache_qualityContextData[0] = 0;
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.cards = (ArrayList)stream.read(GetHomepageResponse.cache_cards, 1, false);
        this.colorCards = (ArrayList)stream.read(GetHomepageResponse.cache_colorCards, 2, false);
        this.qualityContextData = ((byte[])stream.read(GetHomepageResponse.cache_qualityContextData, 3, false));
        this.revision = stream.read(this.revision, 4, false);
        this.hasNext = stream.read(this.hasNext, 5, false);
        // Tag 6 is optional, so decoding into a default-constructed instance without it leaves
        // colorCardType at 2, not 0.
        this.colorCardType = stream.read(this.colorCardType, 6, false);
    }
}
