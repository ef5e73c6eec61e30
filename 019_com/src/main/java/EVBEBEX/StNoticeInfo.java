/*
 * Holds one notice on tags 0 to 6: its text, a click-through link, the sender's nickname, two
 * colours, free-form extension text and an extension key-value map. Every field is optional on
 * both sides. writeTo leaves out any null field, and readFrom accepts any missing tag. The map is
 * decoded against a static template map so the stream can tell what key and value types to build.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知具体信息
 */
public final class StNoticeInfo extends JceStruct {

    /**
     * 通知内容
     */
    public String content = "";
    /**
     * 点击跳转地址
     */
    public String jumpUrl = "";
    /**
     * 发送通知者的昵称
     */
    public String nick = "";
    /**
     * nick显示颜色
     */
    public String nickColor = "";
    /**
     * 内容显示颜色
     */
    public String contentColor = "";
    /**
     * 扩展信息
     */
    public String extend_info = "";
    /**
     * 扩展信息key-value映射
     */
    public Map<String, String> extend_info_map = null;

    public StNoticeInfo() {
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.content) {
            _os.write(this.content, 0);
        }
        if (null != this.jumpUrl) {
            _os.write(this.jumpUrl, 1);
        }
        if (null != this.nick) {
            _os.write(this.nick, 2);
        }
        if (null != this.nickColor) {
            _os.write(this.nickColor, 3);
        }
        if (null != this.contentColor) {
            _os.write(this.contentColor, 4);
        }
        if (null != this.extend_info) {
            _os.write(this.extend_info, 5);
        }
        if (null != this.extend_info_map) {
            _os.write(this.extend_info_map, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.content = _is.readString(0, false);
        this.jumpUrl = _is.readString(1, false);
        this.nick = _is.readString(2, false);
        this.nickColor = _is.readString(3, false);
        this.contentColor = _is.readString(4, false);
        this.extend_info = _is.readString(5, false);
        // The result is cast to a raw Map and assigned without checking its entries; their types
        // follow the String-to-String template.
        this.extend_info_map = (Map) _is.read(cache_extend_info_map, 6, false);
    }

    /**
     * Template map built once at load with one String-to-String entry, giving read a sample key
     * and value to decode against.
     */
    static Map<String, String> cache_extend_info_map;
    static {
        cache_extend_info_map = new HashMap<String, String>();
        String _tmp_cache_extend_info_map_key_0 = "";
        String _tmp_cache_extend_info_map_value_0 = "";
        cache_extend_info_map.put(_tmp_cache_extend_info_map_key_0, _tmp_cache_extend_info_map_value_0);
    }
}
