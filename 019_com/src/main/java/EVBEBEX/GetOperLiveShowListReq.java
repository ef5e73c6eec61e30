/*
 * Requests an operated live-show list using a CommonInfo header, a list id and a page type,
 * encoded under tags 0, 1 and 2. writeTo skips the header and list id when they are null but
 * always writes the page type. readFrom decodes the same tags in the same order.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetOperLiveShowListReq extends JceStruct {

    static CommonInfo cache_commonInfo = new CommonInfo();
    public CommonInfo commonInfo = null;
    public String listId = "";
    public int pageType = 0;

    public GetOperLiveShowListReq() {
    }

    public GetOperLiveShowListReq(CommonInfo commonInfo, String listId, int pageType) {
        this.commonInfo = commonInfo;
        this.listId = listId;
        this.pageType = pageType;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.commonInfo = (CommonInfo) jceInputStream.read(cache_commonInfo, 0, false);
        this.listId = jceInputStream.readString(1, false);
        // Keeps the existing page type when tag 2 is absent; on a fresh instance that value is 0.
        this.pageType = jceInputStream.read(this.pageType, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.commonInfo != null) {
            jceOutputStream.write(this.commonInfo, 0);
        }
        if (this.listId != null) {
            jceOutputStream.write(this.listId, 1);
        }
        // Written even when it is 0, unlike the nullable fields above.
        jceOutputStream.write(this.pageType, 2);
    }
}
