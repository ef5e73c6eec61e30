package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The store's answer of recommended app cards (CardItem). The code gives no tag numbers: these follow the fields' order.
 */
public final class AppRecomCardResponse extends JceStruct {
    static java.util.ArrayList cache_cards;
    public java.util.ArrayList cards;

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.cards != null) {
            out.write(this.cards, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        if (cache_cards == null) {
            cache_cards = new java.util.ArrayList();
            cache_cards.add(new CardItem());
        }
        this.cards = (java.util.ArrayList) in.read(cache_cards, 0, false);
    }
}
