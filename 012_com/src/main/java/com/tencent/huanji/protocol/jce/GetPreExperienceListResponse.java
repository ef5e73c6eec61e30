/*
 * Holds one paged response: a title block and a list of good-new-app entries. It moves this to and
 * from the JCE tagged binary format. writeTo emits the fields under tags 0 to 6 and readFrom reads
 * the same tags back, so each field must keep the same tag in both methods. The static cache_
 * objects are shared templates that tell the reader what element type a list or array holds.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetPreExperienceListResponse extends JceStruct {
    /**
     * Template list holding one default element; the reader takes the element type of tag 4 from
     * its entry.
     */
    static ArrayList<CGoodNewAppClientData> cache_goodNewAppList = new ArrayList<>();
    static byte[] cache_pageContext;
    public String title = "";
    public String titleDesc = "";
    public String titlePicUrl = "";
    public int ret = 0;
    public ArrayList<CGoodNewAppClientData> goodNewAppList = null;
    public byte[] pageContext = null;
    public byte hasNext = 0;

    static {
        cache_goodNewAppList.add(new CGoodNewAppClientData());
        // A one-byte template is enough here, since it only marks tag 5 as a byte array for the
        // reader.
        cache_pageContext = new byte[1];
        cache_pageContext[0] = 0;
    }

    public GetPreExperienceListResponse(int ret, String title, String titleDesc, String titlePicUrl, ArrayList<CGoodNewAppClientData> goodNewAppList, byte[] pageContext, byte hasNext) {
        this.ret = ret;
        this.title = title;
        this.titleDesc = titleDesc;
        this.titlePicUrl = titlePicUrl;
        this.goodNewAppList = goodNewAppList;
        this.pageContext = pageContext;
        this.hasNext = hasNext;
    }

    public GetPreExperienceListResponse() {
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Tags 1 to 4 are written with no null check, while pageContext is skipped when null and
        // then simply absent on the wire.
        stream.write(this.ret, 0);
        stream.write(this.title, 1);
        stream.write(this.titleDesc, 2);
        stream.write(this.titlePicUrl, 3);
        stream.write(this.goodNewAppList, 4);
        if (this.pageContext != null) {
            stream.write(this.pageContext, 5);
        }
        stream.write(this.hasNext, 6);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Tags 0 to 4 are required, so a payload missing any of them fails to decode. pageContext
        // and hasNext are optional, and hasNext keeps its current value (0 by default) when tag 6
        // is absent.
        this.ret = stream.read(this.ret, 0, true);
        this.title = stream.readString(1, true);
        this.titleDesc = stream.readString(2, true);
        this.titlePicUrl = stream.readString(3, true);
        this.goodNewAppList = (ArrayList) stream.read((Object) cache_goodNewAppList, 4, true);
        this.pageContext = stream.read(cache_pageContext, 5, false);
        this.hasNext = stream.read(this.hasNext, 6, false);
    }
}
