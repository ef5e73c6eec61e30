/*
 * Page of app cards with a paging blob, a has-more flag, a revision and tag groups, under JCE tags
 * 0 to 5. ret and appList are required on read and the rest are optional. pageContext and
 * tagGroupList are left out on write when null. Its field types and tags match the cell-phone game
 * list response exactly.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GftGetAppListResponse extends JceStruct {
    static ArrayList<CardItem> cache_appList = new ArrayList<>();
    static byte[] cache_pageContext;
    static ArrayList<TagGroup> cache_tagGroupList;
    public int ret = 0;
    public ArrayList<CardItem> appList = null;
    public byte[] pageContext = null;
    public byte hasNext = 0;
    public long revision = 0;
    public ArrayList<TagGroup> tagGroupList = null;

    static {
        // The appList and tagGroupList templates carry one default element each and pageContext a
        // single zero byte, typing tags 1, 5 and 2 for the reader.
        cache_appList.add(new CardItem());
        cache_pageContext = new byte[1];
        cache_pageContext[0] = 0;
        cache_tagGroupList = new ArrayList<>();
        cache_tagGroupList.add(new TagGroup());
    }

    public GftGetAppListResponse() {
    }

    public GftGetAppListResponse(int ret, ArrayList<CardItem> appList, byte[] pageContext, byte hasNext, long revision, ArrayList<TagGroup> tagGroupList) {
        this.ret = ret;
        this.appList = appList;
        this.pageContext = pageContext;
        this.hasNext = hasNext;
        this.revision = revision;
        this.tagGroupList = tagGroupList;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // appList has no null check, while pageContext and tagGroupList do; hasNext and revision
        // are primitives written every time.
        stream.write(this.ret, 0);
        stream.write(this.appList, 1);
        if (this.pageContext != null) {
            stream.write(this.pageContext, 2);
        }
        stream.write(this.hasNext, 3);
        stream.write(this.revision, 4);
        if (this.tagGroupList != null) {
            stream.write(this.tagGroupList, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // hasNext and revision fall back to their current values, 0 on a fresh object, when tags 3
        // and 4 are missing.
        this.ret = stream.read(this.ret, 0, true);
        this.appList = (ArrayList) stream.read((Object) cache_appList, 1, true);
        this.pageContext = stream.read(cache_pageContext, 2, false);
        this.hasNext = stream.read(this.hasNext, 3, false);
        this.revision = stream.read(this.revision, 4, false);
        this.tagGroupList = (ArrayList) stream.read((Object) cache_tagGroupList, 5, false);
    }
}
