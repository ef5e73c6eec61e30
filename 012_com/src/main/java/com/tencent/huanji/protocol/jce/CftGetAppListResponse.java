/*
 * Holds one page of an app-list reply: a return code, CardItem entries, an opaque page context, a
 * has-next byte, a revision number and tag groups. All six JCE tags are optional on read. writeTo
 * always emits the three primitives and emits the list and byte fields only when they are
 * non-null.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CftGetAppListResponse extends JceStruct {
    static ArrayList cache_appList;
    static byte[] cache_pageContext;
    static ArrayList cache_tagGroupList;
    public int ret = 0;
    public ArrayList appList = null;
    public byte[] pageContext = null;
    public byte hasNext = (byte) 0;
    public long revision = 0;
    public ArrayList tagGroupList = null;

    public CftGetAppListResponse(int ret, ArrayList appList, byte[] pageContext, byte hasNext, long revision, ArrayList tagGroupList) {
        this.ret = ret;
        this.appList = appList;
        this.pageContext = pageContext;
        this.hasNext = hasNext;
        this.revision = revision;
        this.tagGroupList = tagGroupList;
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // ret falls back to its current value, 0 on a fresh instance, when tag 0 is absent. A
        // missing return code therefore reads the same as 0.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.appList = (ArrayList) jceInputStream.read(cache_appList, 1, false);
        // pageContext is decoded as raw bytes and is not interpreted in this class. The one-byte
        // cache prototype only marks the type.
        this.pageContext = (byte[]) jceInputStream.read(cache_pageContext, 2, false);
        this.hasNext = jceInputStream.read(this.hasNext, 3, false);
        this.revision = jceInputStream.read(this.revision, 4, false);
        this.tagGroupList = (ArrayList) jceInputStream.read(cache_tagGroupList, 5, false);
    }

    /**
     * Writes ret, hasNext and revision unconditionally, and appList, pageContext and tagGroupList
     * only when they are non-null, keeping the tag order of readFrom.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.appList != null) {
            jceOutputStream.write(this.appList, 1);
        }
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 2);
        }
        jceOutputStream.write(this.hasNext, 3);
        jceOutputStream.write(this.revision, 4);
        if (this.tagGroupList != null) {
            jceOutputStream.write(this.tagGroupList, 5);
        }
    }

    static {
        // The list of the response is decoded with CardItem as its element type, so each entry has
        // CardItem's full tag layout. TagGroup plays the same role for tag 5.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new CardItem());
        cache_appList = arrayList;
        cache_pageContext = new byte[]{(byte) 0};
        cache_tagGroupList = new ArrayList();
        cache_tagGroupList.add(new TagGroup());
    }

    public CftGetAppListResponse() {
    }
}
