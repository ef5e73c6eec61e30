/*
 * Carries one page of recommendation cards in plain, colour and wrapped variants, with a paging
 * blob, a revision and a has-more flag, serialised under JCE tags 0 to 6. Only ret is required on
 * read. Every reference field is optional both ways and is skipped on write when null. The static
 * cache_ objects act as type templates for the reader and are built once in the static block.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetRecommendTabPageResponse extends JceStruct {
    static ArrayList<CardItem> cache_cards = new ArrayList<>();
    static ArrayList<ColorCardItem> cache_colorCards;
    static byte[] cache_contextData;
    static ArrayList<CardItemWrapper> cache_wrapperCards;
    public int ret = 0;
    public ArrayList<CardItem> cards = null;
    public ArrayList<ColorCardItem> colorCards = null;
    public byte[] contextData = null;
    public long revision = 0;
    public byte hasNext = 0;
    public ArrayList<CardItemWrapper> wrapperCards = null;

    static {
        cache_cards.add(new CardItem());
        cache_colorCards = new ArrayList<>();
        cache_colorCards.add(new ColorCardItem());
        cache_contextData = new byte[1];
        cache_contextData[0] = 0;
        cache_wrapperCards = new ArrayList<>();
        cache_wrapperCards.add(new CardItemWrapper());
    }

    public GetRecommendTabPageResponse() {
    }

    public GetRecommendTabPageResponse(int ret, ArrayList<CardItem> cards, ArrayList<ColorCardItem> colorCards, byte[] contextData, long revision, byte hasNext, ArrayList<CardItemWrapper> wrapperCards) {
        this.ret = ret;
        this.cards = cards;
        this.colorCards = colorCards;
        this.contextData = contextData;
        this.revision = revision;
        this.hasNext = hasNext;
        this.wrapperCards = wrapperCards;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Every reference field is null-guarded here, so a response built with the no-arg
        // constructor writes only tags 0, 4 and 5.
        stream.write(this.ret, 0);
        if (this.cards != null) {
            stream.write(this.cards, 1);
        }
        if (this.colorCards != null) {
            stream.write(this.colorCards, 2);
        }
        if (this.contextData != null) {
            stream.write(this.contextData, 3);
        }
        stream.write(this.revision, 4);
        stream.write(this.hasNext, 5);
        if (this.wrapperCards != null) {
            stream.write(this.wrapperCards, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Only tag 0 is required. revision and hasNext pass their current values as fallbacks, so
        // a payload lacking tags 4 and 5 leaves them at 0 on a fresh object.
        this.ret = stream.read(this.ret, 0, true);
        this.cards = (ArrayList) stream.read((Object) cache_cards, 1, false);
        this.colorCards = (ArrayList) stream.read((Object) cache_colorCards, 2, false);
        this.contextData = stream.read(cache_contextData, 3, false);
        this.revision = stream.read(this.revision, 4, false);
        this.hasNext = stream.read(this.hasNext, 5, false);
        this.wrapperCards = (ArrayList) stream.read((Object) cache_wrapperCards, 6, false);
    }
}
