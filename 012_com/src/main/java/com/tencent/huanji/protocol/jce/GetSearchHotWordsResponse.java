/*
 * Carries hot search words plus an extended hot-app list and a version number, encoded with JCE
 * tags 0 to 3. ret and hotWords are required when reading; hotAppList and version are optional.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetSearchHotWordsResponse extends JceStruct {
    static ArrayList<AppHotWord> cache_hotWords = new ArrayList<>();
    static ArrayList<AppHotWordExt> cache_hotAppList;
    public int ret = 0;
    public ArrayList<AppHotWord> hotWords = null;
    public ArrayList<AppHotWordExt> hotAppList = null;
    public long version = 0;

    static {
        // One default element per template list tells the reader which element type tags 1 and 2
        // hold.
        cache_hotWords.add(new AppHotWord());
        cache_hotAppList = new ArrayList<>();
        cache_hotAppList.add(new AppHotWordExt());
    }

    public GetSearchHotWordsResponse() {
    }

    public GetSearchHotWordsResponse(int ret, ArrayList<AppHotWord> hotWords, ArrayList<AppHotWordExt> hotAppList, long version) {
        this.ret = ret;
        this.hotWords = hotWords;
        this.hotAppList = hotAppList;
        this.version = version;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // hotWords goes out without a null check, unlike hotAppList, which is left off the wire
        // when null.
        stream.write(this.ret, 0);
        stream.write(this.hotWords, 1);
        if (this.hotAppList != null) {
            stream.write(this.hotAppList, 2);
        }
        stream.write(this.version, 3);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Reading fails to decode if tag 0 or 1 is missing; version falls back to its current
        // value when tag 3 is absent.
        this.ret = stream.read(this.ret, 0, true);
        this.hotWords = (ArrayList) stream.read((Object) cache_hotWords, 1, true);
        this.hotAppList = (ArrayList) stream.read((Object) cache_hotAppList, 2, false);
        this.version = stream.read(this.version, 3, false);
    }
}
