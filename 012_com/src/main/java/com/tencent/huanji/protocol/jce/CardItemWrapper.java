/*
 * Pairs an ordinary CardItem with a list of exclusive CardItem entries under a one-byte type,
 * encoded as three JCE tags. All three tags are required on read, and writeTo emits all of them
 * unconditionally in the same order.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CardItemWrapper extends JceStruct {
    static CardItem cache_ordinarCard;
    static ArrayList cache_exclusiveCards;
    public ArrayList exclusiveCards = null;
    public CardItem ordinarCard = null;
    public byte type = (byte) 0;

    public CardItemWrapper(byte type, CardItem ordinarCard, ArrayList exclusiveCards) {
        this.type = type;
        this.ordinarCard = ordinarCard;
        this.exclusiveCards = exclusiveCards;
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // Passing true for tags 0 through 2 means the input must contain the type byte, the card
        // and the list, or decoding fails.
        this.type = jceInputStream.read(this.type, 0, true);
        this.ordinarCard = (CardItem) jceInputStream.read(cache_ordinarCard, 1, true);
        this.exclusiveCards = (ArrayList) jceInputStream.read(cache_exclusiveCards, 2, true);
    }

    /**
     * No field is null-checked, unlike the optional fields of CardItem. ordinarCard and
     * exclusiveCards start as null in the no-arg constructor, so they need values before this
     * method is called.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.ordinarCard, 1);
        jceOutputStream.write(this.exclusiveCards, 2);
    }

    static {
        cache_ordinarCard = new CardItem();
        // The one-element list tells the reader that tag 2 holds CardItem elements.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new CardItem());
        cache_exclusiveCards = arrayList;
    }

    public CardItemWrapper() {
    }
}
