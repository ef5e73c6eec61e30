/*
 * Holds the server's answer to a classify-card request: a result code ret and a list whose
 * elements decode as RecomClassifyCard. writeTo and readFrom map the two fields to JCE tags 0 and
 * 1. Both are always written and both are marked required when read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RecomClassifyCardResponse extends JceStruct implements Cloneable {
    public int ret;
    public ArrayList cardList;
    public String className() {
        return "jce.RecomClassifyCardResponse";
    }
    
    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.RecomClassifyCardResponse";
    }
    
    
    public int getRet(){
        return this.ret;
    }
    
    public void setRet(int ret) {
        this.ret = ret;
    }
    
    public ArrayList getCardList(){
        return this.cardList;
    }
    
    public void setCardList(ArrayList cardList) {
        this.cardList = cardList;
    }
    
    public RecomClassifyCardResponse() {
    }

    
    /**
     * Shares the given list with the caller rather than copying it.
     */
    public RecomClassifyCardResponse(int ret, ArrayList cardList) {
        this.ret = ret;
        this.cardList = cardList;
    }

    public boolean equals(Object obj) {
        boolean ret = false;
        if (null != obj) {
            RecomClassifyCardResponse newObj = (RecomClassifyCardResponse) obj;
            ret = JceUtil.equals(this.ret, newObj.ret)
                    && JceUtil.equals(this.cardList, newObj.cardList);
        }
        return ret;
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
            assert (false);
        }
        return o;
    }

    /**
     * Template whose single RecomClassifyCard makes jis.read decode each tag 1 element as that
     * struct, which in turn reads its own cards list using a CardItem template.
     */
    static ArrayList cache_cardList;
    static {
        cache_cardList = new ArrayList();
        RecomClassifyCard _tmp_cache_element0 = new RecomClassifyCard();
        cache_cardList.add(_tmp_cache_element0);
    }

    /**
     * cardList is written with no null check, unlike the optional fields in RecomClassifyCard, so
     * it must be set before writing; the no-argument constructor leaves it null.
     */
    public void writeTo(JceOutputStream jos) {
        jos.write(this.ret, 0);
        jos.write(this.cardList, 1);
    }

    public void readFrom(JceInputStream jis) {
        this.ret = jis.read(this.ret, 0, true);
        this.cardList = ((ArrayList) jis.read(cache_cardList, 1, true));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.ret, "ret");
        jd.display(this.cardList, "cardList");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.ret, true);
        jd.displaySimple(this.cardList, false);
    }
}
