/*
 * Holds one recommendation group on the wire: an int id, a title and a list whose elements decode
 * as CardItem structs. writeTo and readFrom map the three fields to JCE tags 0, 1 and 2, and the
 * two methods must keep the same tag for each field. display and displaySimple render the same
 * fields as text. Instances sit inside RecomClassifyCardResponse's cardList, whose template list
 * holds one of them.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RecomClassifyCard extends JceStruct implements Cloneable {
    public int classifyId;
    public String title = "";
    public ArrayList cards;
    public String className() {
        return "jce.RecomClassifyCard";
    }
    
    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.RecomClassifyCard";
    }

    public RecomClassifyCard() {
    }

    
    /**
     * Stores the given references as they are, so the caller's list and this object share one
     * ArrayList.
     */
    public RecomClassifyCard(int classifyId, String title, ArrayList cards) {
        this.classifyId = classifyId;
        this.title = title;
        this.cards = cards;
    }

    public int getClassifyId(){
        return this.classifyId;
    }
    
    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }
    
    public String getTitle(){
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList getCards(){
        return this.cards;
    }
    
    public void setCards(ArrayList cards) {
        this.cards = cards;
    }

    public boolean equals(Object obj) {
        boolean ret = false;
        if (null != obj) {
            RecomClassifyCard newObj = (RecomClassifyCard) obj;
            ret = JceUtil.equals(this.classifyId, newObj.classifyId)
                    && JceUtil.equals(this.title, newObj.title)
                    && JceUtil.equals(this.cards, newObj.cards);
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

    /**
     * Object.clone makes a shallow copy, so the clone points to the same title string and the same
     * cards list as this object.
     */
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
     * Template passed to jis.read for tag 2; its single CardItem tells the decoder which struct
     * type to build for each list element, and it is shared by all instances.
     */
    static ArrayList cache_cards;
    static {
        cache_cards = new ArrayList();
        CardItem _tmp_cache_element0 = new CardItem();
        cache_cards.add(_tmp_cache_element0);
    }

    public void writeTo(JceOutputStream jos) {
        jos.write(this.classifyId, 0);
        // classifyId is always written, while a null title or a null cards list is left out of the
        // stream, so a reader finds that tag absent.
        if (null != title) {
            jos.write(title, 1);
        }
        if (null != cards) {
            jos.write(cards, 2);
        }
    }

    public void readFrom(JceInputStream jis) {
        // Every tag is optional here; for tag 0 the current classifyId is passed as the fallback
        // value, so a missing id leaves it unchanged, for example 0 on a fresh instance.
        this.classifyId = jis.read(this.classifyId, 0, false);
        this.title = jis.readString(1, false);
        this.cards = ((ArrayList) jis.read(cache_cards, 2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.classifyId, "classifyId");
        jd.display(this.title, "title");
        jd.display(this.cards, "cards");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.classifyId, true);
        jd.displaySimple(this.title, true);
        jd.displaySimple(this.cards, false);
    }
}
