/*
 * Carries one page of a recommend-tab response as JCE tags 0 to 6: a result code, three card
 * lists, context bytes, a revision and a next-page flag. Only the result code at tag 0 is required
 * when reading. Every other tag may be absent, and each primitive is read with its current value
 * passed in as the fallback. writeTo leaves out null object fields so their tags never appear, and
 * readFrom accepts that because those tags are optional.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GftGetRecommendTabPageResponse extends JceStruct
{

    static ArrayList cache_cards;
    static ArrayList cache_colorCards;
    static byte cache_contextData[];
    static ArrayList cache_wrapperCards;
    public int ret;
    public ArrayList cards;
    public ArrayList colorCards;
    public byte contextData[];
    public long revision;
    public byte hasNext;
    public ArrayList wrapperCards;

    public GftGetRecommendTabPageResponse()
    {
        ret = 0;
        revision = 0L;
        hasNext = 0;
    }

    public GftGetRecommendTabPageResponse(int ret, ArrayList cards, ArrayList colorCards, byte contextData[], long revision, byte hasNext, ArrayList wrapperCards)
    {
        this.ret = 0;
        this.revision = 0L;
        this.hasNext = 0;
        this.ret = ret;
        this.cards = cards;
        this.colorCards = colorCards;
        this.contextData = contextData;
        this.revision = revision;
        this.hasNext = hasNext;
        this.wrapperCards = wrapperCards;
    }

    /**
     * Primitive tags 0, 4 and 5 are always written; object tags 1, 2, 3 and 6 appear only when
     * their field is non-null.
     */
    public void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(ret, 0);
        if(cards != null)
            outputStream.write(cards, 1);
        if(colorCards != null)
            outputStream.write(colorCards, 2);
        if(contextData != null)
            outputStream.write(contextData, 3);
        outputStream.write(revision, 4);
        outputStream.write(hasNext, 5);
        if(wrapperCards != null)
            outputStream.write(wrapperCards, 6);
    }

    public void readFrom(JceInputStream inputStream)
    {
        ret = inputStream.read(ret, 0, true);
        cards = (ArrayList)inputStream.read(cache_cards, 1, false);
        colorCards = (ArrayList)inputStream.read(cache_colorCards, 2, false);
        contextData = (byte[])inputStream.read(cache_contextData, 3, false);
        revision = inputStream.read(revision, 4, false);
        hasNext = inputStream.read(hasNext, 5, false);
        wrapperCards = (ArrayList)inputStream.read(cache_wrapperCards, 6, false);
    }

    /**
     * Builds the decoding templates once per class load. Each list holds one element of its
     * expected type (CardItem, ColorCardItem or CardItemWrapper), and the one-byte array marks tag
     * 3 as a byte array.
     */
    static 
    {
        cache_cards = new ArrayList();
        CardItem cardItem = new CardItem();
        cache_cards.add(cardItem);
        cache_colorCards = new ArrayList();
        ColorCardItem colorCardItem = new ColorCardItem();
        cache_colorCards.add(colorCardItem);
        cache_contextData = new byte[1];
        cache_contextData[0] = 0;
        cache_wrapperCards = new ArrayList();
        CardItemWrapper cardItemWrapper = new CardItemWrapper();
        cache_wrapperCards.add(cardItemWrapper);
    }
}
