/*
 * Pairs a required position and card item list with an optional list of card wrappers, and
 * converts them to and from the tagged JCE binary form. The static templates tell readFrom to
 * build SmartCard elements for tag 1 and CardWrapper elements for tag 2.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SmartCardWrapper extends JceStruct
{
    static ArrayList cache_cardList;
    static ArrayList cache_items;
    public ArrayList cardList;
    public ArrayList items;
    public int position;

    /**
     * Sets no defaults, so items stays null. Tag 1 is written unguarded, so items must be set
     * before writeTo.
     */
    public SmartCardWrapper()
    {
    }

    public SmartCardWrapper(int cardPosition, ArrayList cardItems, ArrayList cards)
    {
        position = cardPosition;
        items = cardItems;
        cardList = cards;
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        position = jceinputstream.read(position, 0, true);
        items = (ArrayList)jceinputstream.read(cache_items, 1, true);
        // Tag 2 is optional, while tags 0 and 1 are required.
        cardList = (ArrayList)jceinputstream.read(cache_cardList, 2, false);
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(position, 0);
        jceoutputstream.write(items, 1);
        // Only cardList is guarded, so a null list simply omits tag 2.
        if (cardList != null)
        {
            jceoutputstream.write(cardList, 2);
        }
    }

    static 
    {
        cache_items = new ArrayList();
        SmartCard smartcard = new SmartCard();
        cache_items.add(smartcard);
        cache_cardList = new ArrayList();
        CardWrapper cardwrapper = new CardWrapper();
        cache_cardList.add(cardwrapper);
    }
}
