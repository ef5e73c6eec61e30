/*
 * Wraps a list of notices as a single optional vector on tag 0; a null list is simply not written.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 消息列表
 */
public final class StNoticeItems extends JceStruct {

    /**
     * 通知项
     */
    public ArrayList<StNoticeInfo> notice_vec = null;

    public StNoticeItems() {
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.notice_vec) {
            _os.write(this.notice_vec, 0);
        }
    }

    /**
     * The decoded list is cast to ArrayList and replaces notice_vec; the static template tells
     * read that its elements are StNoticeInfo.
     */
    public void readFrom(JceInputStream _is) {
        this.notice_vec = (ArrayList) _is.read(cache_notice_vec, 0, false);
    }

    /**
     * Built once at class load holding one default StNoticeInfo as the element sample, shared by
     * every decode.
     */
    static ArrayList<StNoticeInfo> cache_notice_vec;
    static {
        cache_notice_vec = new ArrayList<StNoticeInfo>();
        StNoticeInfo _tmp_cache_notice_vec_0 = new StNoticeInfo();
        cache_notice_vec.add(_tmp_cache_notice_vec_0);
    }
}
