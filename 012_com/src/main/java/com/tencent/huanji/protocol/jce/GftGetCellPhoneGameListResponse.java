/*
 * Page of game cards with a paging blob, a has-more flag, a revision and tag groups, under JCE
 * tags 0 to 5. The field types, tags and null handling are the same as in the general app list
 * response, so a payload encoded by one decodes into the other. ret and appList are required on
 * read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GftGetCellPhoneGameListResponse extends JceStruct {
    /**
     * Shared template whose single default CardItem tells the reader the element type of tag 1.
     */
    static ArrayList<CardItem> cache_appList = new ArrayList<>();
    static byte[] cache_pageContext;
    /**
     * Template for tag 5, filled with one default TagGroup in the static block below.
     */
    static ArrayList<TagGroup> cache_tagGroupList;
    public int ret = 0;
    public ArrayList<CardItem> appList = null;
    public byte[] pageContext = null;
    public byte hasNext = 0;
    public long revision = 0;
    public ArrayList<TagGroup> tagGroupList = null;

    static {
        cache_appList.add(new CardItem());
        cache_pageContext = new byte[1];
        cache_pageContext[0] = 0;
        cache_tagGroupList = new ArrayList<>();
        cache_tagGroupList.add(new TagGroup());
    }

    public GftGetCellPhoneGameListResponse() {
    }

    public GftGetCellPhoneGameListResponse(int ret, ArrayList<CardItem> appList, byte[] pageContext, byte hasNext, long revision, ArrayList<TagGroup> tagGroupList) {
        this.ret = ret;
        this.appList = appList;
        this.pageContext = pageContext;
        this.hasNext = hasNext;
        this.revision = revision;
        this.tagGroupList = tagGroupList;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Keep these tags matched with readFrom; a tag changed here but not there would leave the
        // reader looking for the field under its old tag.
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
        // Only tags 0 and 1 are required, so a payload missing the paging fields still decodes.
        this.ret = stream.read(this.ret, 0, true);
        this.appList = (ArrayList) stream.read((Object) cache_appList, 1, true);
        this.pageContext = stream.read(cache_pageContext, 2, false);
        this.hasNext = stream.read(this.hasNext, 3, false);
        this.revision = stream.read(this.revision, 4, false);
        this.tagGroupList = (ArrayList) stream.read((Object) cache_tagGroupList, 5, false);
    }
}
