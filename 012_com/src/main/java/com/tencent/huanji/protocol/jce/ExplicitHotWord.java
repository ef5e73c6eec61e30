/*
 * Bundles a search word with its copywriting, package name, category, validity window, source, tab
 * page, type and an optional nested CardItem for JCE transport at tags 0 through 9. Only
 * serialization is defined here; there are no equals, clone or display methods.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ExplicitHotWord extends JceStruct {
    /**
     * A shared sample instance handed to the reader so that it decodes tag 9 as a CardItem; it is
     * not itself the decoded result.
     */
    static CardItem cache_cardItem = new CardItem();
    public CardItem cardItem = null;
    public String copywriting = "";
    public int from = 0;
    public int hotWordCategory = 0;
    public String packageName = "";
    public int tabPage = 0;
    public int type = 0;
    public long validEndTime = 0;
    public long validStartTime = 0;
    public String word = "";

    public ExplicitHotWord() {
    }

    public ExplicitHotWord(String word, String copywriting, String packageName, int hotWordCategory, long validStartTime, long validEndTime, int from, int tabPage, int type, CardItem cardItem) {
        this.word = word;
        this.copywriting = copywriting;
        this.packageName = packageName;
        this.hotWordCategory = hotWordCategory;
        this.validStartTime = validStartTime;
        this.validEndTime = validEndTime;
        this.from = from;
        this.tabPage = tabPage;
        this.type = type;
        this.cardItem = cardItem;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.word != null) {
            _os.write(this.word, 0);
        }
        if (this.copywriting != null) {
            _os.write(this.copywriting, 1);
        }
        if (this.packageName != null) {
            _os.write(this.packageName, 2);
        }
        _os.write(this.hotWordCategory, 3);
        _os.write(this.validStartTime, 4);
        _os.write(this.validEndTime, 5);
        _os.write(this.from, 6);
        _os.write(this.tabPage, 7);
        _os.write(this.type, 8);
        // cardItem starts as null and is written only when set, so a hot word without a card omits
        // tag 9.
        if (this.cardItem != null) {
            _os.write(this.cardItem, 9);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.word = _is.readString(0, false);
        this.copywriting = _is.readString(1, false);
        this.packageName = _is.readString(2, false);
        this.hotWordCategory = _is.read(this.hotWordCategory, 3, false);
        this.validStartTime = _is.read(this.validStartTime, 4, false);
        this.validEndTime = _is.read(this.validEndTime, 5, false);
        this.from = _is.read(this.from, 6, false);
        this.tabPage = _is.read(this.tabPage, 7, false);
        this.type = _is.read(this.type, 8, false);
        // Every field is optional on read, so a stream carrying only tag 0 still decodes, with the
        // numeric fields keeping their current values.
        this.cardItem = (CardItem) _is.read(cache_cardItem, 9, false);
    }
}
