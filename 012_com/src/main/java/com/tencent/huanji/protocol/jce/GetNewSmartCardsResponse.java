/*
 * Holds a result code and a list of SmartCardWrapper items as JCE tags 0 and 1, both required on
 * read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetNewSmartCardsResponse extends JceStruct {
    public ArrayList cards;
    public int ret;
    static ArrayList cache_cards;

    public GetNewSmartCardsResponse() {
    }

    public GetNewSmartCardsResponse(int ret, ArrayList cards) {
        this.ret = ret;
        this.cards = cards;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        // cards is written without a null check because readFrom requires tag 1, so a caller must
        // set it before writing.
        stream.write(this.cards, 1);
    }

    static {
        // One SmartCardWrapper is the element template for tag 1.
        GetNewSmartCardsResponse.cache_cards = new ArrayList();
        SmartCardWrapper wrapper = new SmartCardWrapper();
        GetNewSmartCardsResponse.cache_cards.add(wrapper);
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.cards = ((ArrayList)stream.read(GetNewSmartCardsResponse.cache_cards, 1, true));
    }
}
