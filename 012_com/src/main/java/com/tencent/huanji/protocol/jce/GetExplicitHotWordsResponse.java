/*
 * Holds a response with a result code, a version, a valid-time value and a list of ExplicitHotWord
 * items, written and read as JCE tags 0 to 3.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetExplicitHotWordsResponse extends JceStruct {
    public int ret;
    public ArrayList explicitHotWords;
    public long validTime;
    public long version;
    static ArrayList cache_explicitHotWords;

    public GetExplicitHotWordsResponse() {
    }

    public GetExplicitHotWordsResponse(int ret, long version, long validTime, ArrayList explicitHotWords) {
        this.ret = ret;
        this.version = version;
        this.validTime = validTime;
        this.explicitHotWords = explicitHotWords;
    }

    /**
     * The three numbers are always written; the list at tag 3 is skipped when null.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        stream.write(this.version, 1);
        stream.write(this.validTime, 2);
        if(this.explicitHotWords != null) {
            stream.write(this.explicitHotWords, 3);
        }
    }

    static {
        GetExplicitHotWordsResponse.cache_explicitHotWords = new ArrayList();
        ExplicitHotWord word = new ExplicitHotWord();
        GetExplicitHotWordsResponse.cache_explicitHotWords.add(word);
    }

    public void readFrom(JceInputStream stream) {
        // Unlike most responses here, tag 0 is read as optional, so a payload without ret decodes
        // without failing and leaves ret unchanged, which is 0 on a fresh instance.
        this.ret = stream.read(this.ret, 0, false);
        this.version = stream.read(this.version, 1, false);
        this.validTime = stream.read(this.validTime, 2, false);
        this.explicitHotWords = ((ArrayList)stream.read(GetExplicitHotWordsResponse.cache_explicitHotWords, 3, false));
    }
}
