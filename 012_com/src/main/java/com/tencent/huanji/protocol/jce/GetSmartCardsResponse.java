/*
 * Wraps a return code and a required list of smart-card wrappers, both written and read under JCE
 * tags 0 and 1.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetSmartCardsResponse extends JceStruct {
    /**
     * Single-element template through which readFrom learns the element type of tag 1.
     */
    static ArrayList<SmartCardWrapper> cache_cards = new ArrayList<>();
    public int ret = 0;
    public ArrayList<SmartCardWrapper> cards = null;

    static {
        cache_cards.add(new SmartCardWrapper());
    }

    public GetSmartCardsResponse() {
    }

    public GetSmartCardsResponse(int ret, ArrayList<SmartCardWrapper> cards) {
        this.ret = ret;
        this.cards = cards;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        stream.write(this.cards, 1);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.cards = (ArrayList) stream.read((Object) cache_cards, 1, true);
    }
}
