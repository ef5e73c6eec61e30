/*
 * Bundles a post with its album and lyric as three optional nested structs on tags 0 to 2. Any of
 * them may be null, and writeTo then leaves that tag out.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 说说信息
 */
public final class ShowInfo extends JceStruct {

    /**
     * 说说信息，在清单页时该字段表示说说信息
     */
    public Show show = null;
    /**
     * 专辑信息，仅在查询专辑说说清单时该字段可能为空
     */
    public Album album = null;
    /**
     * 歌词
     */
    public Lyric lyric = null;

    public ShowInfo() {
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.show) {
            _os.write(this.show, 0);
        }
        if (null != this.album) {
            _os.write(this.album, 1);
        }
        if (null != this.lyric) {
            _os.write(this.lyric, 2);
        }
    }

    /**
     * Each nested struct is decoded against its static template and cast back. All three are
     * optional, so a peer may send any subset.
     */
    public void readFrom(JceInputStream _is) {
        this.show = (Show) _is.read(cache_show, 0, false);
        this.album = (Album) _is.read(cache_album, 1, false);
        this.lyric = (Lyric) _is.read(cache_lyric, 2, false);
    }

    /**
     * Created once at class load; building cache_show also loads Show and its own templates.
     */
    static Show cache_show;
    static Album cache_album;
    static Lyric cache_lyric;
    static {
        cache_show = new Show();
        cache_album = new Album();
        cache_lyric = new Lyric();
    }
}
