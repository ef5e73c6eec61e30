/*
 * Wraps a single map from notice type to notice content under tag 0 of a JCE struct. The map is
 * written only when it is not null, and on reading the static template gives its key and value
 * types.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

//公告请求的包体
public final class LiveShowNotice extends JceStruct {

    /* 使用map存放不同公告类型的数据
     * key为公告的类型
     * value为该公告的内容
     */
    static Map<Integer, StNoticeItems> cache_notice_items_map = new HashMap<Integer, StNoticeItems>();

    static {
        // The one sample entry gives the reader an Integer key type and a StNoticeItems value
        // type; the key 0 itself carries no meaning.
        cache_notice_items_map.put(Integer.valueOf(0), new StNoticeItems());
    }

    public Map<Integer, StNoticeItems> notice_items_map = null;

    public LiveShowNotice() {

    }

    public LiveShowNotice(Map<Integer, StNoticeItems> notice_items_map) {
        this.notice_items_map = notice_items_map;
    }

    @Override
    public void writeTo(JceOutputStream _os) {

        if (null != this.notice_items_map) {
            _os.write(this.notice_items_map, 0);
        }

    }

    @Override
    public void readFrom(JceInputStream _is) {


        // The unchecked cast relies on the template's types; if tag 0 is absent, no map is read
        // from the stream.
        this.notice_items_map = (Map<Integer, StNoticeItems>) _is.read(cache_notice_items_map, 0, false);

    }
}
