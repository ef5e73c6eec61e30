/*
 * Holds a response with a result code, a card type and a list of CardsInfo entries, and moves it
 * to and from the JCE binary format. writeTo and readFrom use the same tags, 0 to 2, and readFrom
 * requires all three.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GftGetHomeAppListResponse extends JceStruct
{

    /**
     * Type template for decoding tag 2: its one CardsInfo element tells the reader which element
     * type the list holds.
     */
    static ArrayList cache_cardsInfo;
    public int ret;
    public int cardType;
    public ArrayList cardsInfo;

    public GftGetHomeAppListResponse()
    {
        ret = 0;
        cardType = 0;
    }

    public GftGetHomeAppListResponse(int ret, int cardType, ArrayList cardsInfo)
    {
        this.ret = 0;
        this.cardType = 0;
        this.ret = ret;
        this.cardType = cardType;
        this.cardsInfo = cardsInfo;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(ret, 0);
        outputStream.write(cardType, 1);
        outputStream.write(cardsInfo, 2);
    }

    public void readFrom(JceInputStream inputStream)
    {
        ret = inputStream.read(ret, 0, true);
        cardType = inputStream.read(cardType, 1, true);
        cardsInfo = (ArrayList)inputStream.read(cache_cardsInfo, 2, true);
    }

    static 
    {
        cache_cardsInfo = new ArrayList();
        CardsInfo cardsInfoItem = new CardsInfo();
        cache_cardsInfo.add(cardsInfoItem);
    }
}
