/*
 * Defines a serializable response holding an integer result code and a list of CardItem entries,
 * encoded in JCE format with ret at tag 0 and cards at tag 1. Both fields are written
 * unconditionally and both are read as required, so decoding fails if either tag is missing. A
 * static sample list with one CardItem, filled at class load, gives readFrom the element type for
 * the list.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SyncGetAppDetailResponse extends JceStruct implements Cloneable {

    public int ret = 0;
    /**
     * Shared type sample; its single CardItem tells the stream how to decode each list entry.
     */
    static ArrayList cache_cards = new ArrayList();
    public ArrayList cards = null;

    public String className() {
        return "jce.SyncGetAppDetailResponse";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.SyncGetAppDetailResponse";
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ArrayList getCards() {
        return this.cards;
    }

    public void setCards(ArrayList cards) {
        this.cards = cards;
    }

    public SyncGetAppDetailResponse() {}

    public SyncGetAppDetailResponse(int ret, ArrayList cards) {
        this.ret = ret;
        this.cards = cards;
    }

    public boolean equals(Object o) {
        if (null == o)
            return false;
        SyncGetAppDetailResponse response = (SyncGetAppDetailResponse) o;
        // Fields are compared through JceUtil, so two responses match when the codes are equal and
        // the lists hold equal elements in order.
        return (JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.cards, response.cards));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return o;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        stream.write(this.cards, 1);
    }

    static {
        cache_cards.add(new CardItem());
    }

    public void readFrom(JceInputStream stream) {
        // Reading with the required flag set to true makes decoding fail when the tag is absent,
        // rather than keeping the default.
        this.ret = stream.read(this.ret, 0, true);
        this.cards = (ArrayList) stream.read(cache_cards, 1, true);
    }

    public void display(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.ret, "ret");
        displayer.display(this.cards, "cards");
    }

    public void displaySimple(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.cards, false);
    }
}
