/*
 * Holds a page of hottest-app cards, colour cards, a paging blob, a revision and a has-more flag,
 * serialised under JCE tags 0 to 5. It has the same fields as the recommend-tab response apart
 * from wrapperCards. Unlike that response, every field here is written unconditionally and
 * required on read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetTheHottestAppListResponse extends JceStruct {
    static ArrayList<CardItem> cache_cards = new ArrayList<>();
    static ArrayList<ColorCardItem> cache_colorCards;
    static byte[] cache_contextData;
    public int ret = 0;
    public ArrayList<CardItem> cards = null;
    public ArrayList<ColorCardItem> colorCards = null;
    public byte[] contextData = null;
    public long revision = 0;
    public byte hasNext = 0;

    static {
        // Templates for tags 1 to 3: each list holds one default element and the byte template one
        // zero byte.
        cache_cards.add(new CardItem());
        cache_colorCards = new ArrayList<>();
        cache_colorCards.add(new ColorCardItem());
        cache_contextData = new byte[1];
        cache_contextData[0] = 0;
    }

    public GetTheHottestAppListResponse() {
    }

    public GetTheHottestAppListResponse(int ret, ArrayList<CardItem> cards, ArrayList<ColorCardItem> colorCards, byte[] contextData, long revision, byte hasNext) {
        this.ret = ret;
        this.cards = cards;
        this.colorCards = colorCards;
        this.contextData = contextData;
        this.revision = revision;
        this.hasNext = hasNext;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // No field is null-guarded, so cards, colorCards and contextData are written as they
        // stand.
        stream.write(this.ret, 0);
        stream.write(this.cards, 1);
        stream.write(this.colorCards, 2);
        stream.write(this.contextData, 3);
        stream.write(this.revision, 4);
        stream.write(this.hasNext, 5);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // All six tags are required. A payload missing any of them, including revision or hasNext,
        // fails to decode rather than falling back to the current value.
        this.ret = stream.read(this.ret, 0, true);
        this.cards = (ArrayList) stream.read((Object) cache_cards, 1, true);
        this.colorCards = (ArrayList) stream.read((Object) cache_colorCards, 2, true);
        this.contextData = stream.read(cache_contextData, 3, true);
        this.revision = stream.read(this.revision, 4, true);
        this.hasNext = stream.read(this.hasNext, 5, true);
    }
}
