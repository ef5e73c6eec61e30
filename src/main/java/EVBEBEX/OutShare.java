/*
 * Serializes share data for a room or user as a JCE struct with eleven tags: nine strings, an int
 * type at tag 6 and a nested Picture at tag 9. writeTo and readFrom walk the tags in the same
 * ascending order. writeTo emits type with no check, and readFrom treats every tag as optional.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * How a room or user is shared out (titles, summaries, links and cover). Tags follow field order;
 * null fields are skipped.
 */
public final class OutShare extends JceStruct {

    /**
     * Template instance that readFrom hands to the stream so it decodes tag 9 as a Picture; all
     * OutShare objects share it, and it is never written out.
     */
    static Picture cache_covers = new Picture();

    public String title = "";
    public String summary = "";
    public String cover = "";
    public String wxURL = "";
    public String qqURL = "";
    public String dataUrl = "";
    public int type = 0;
    public String extraSummary = "";
    public String suffixSummary = "";
    /**
     * Starts null, unlike the strings, so a fresh OutShare writes no tag 9 until a Picture is
     * assigned.
     */
    public Picture covers = null;
    public String weiboSummary = "";

    public OutShare() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.title) {
            _os.write(this.title, 0);
        }
        if (null != this.summary) {
            _os.write(this.summary, 1);
        }
        if (null != this.cover) {
            _os.write(this.cover, 2);
        }
        if (null != this.wxURL) {
            _os.write(this.wxURL, 3);
        }
        if (null != this.qqURL) {
            _os.write(this.qqURL, 4);
        }
        if (null != this.dataUrl) {
            _os.write(this.dataUrl, 5);
        }
        _os.write(this.type, 6);
        if (null != this.extraSummary) {
            _os.write(this.extraSummary, 7);
        }
        if (null != this.suffixSummary) {
            _os.write(this.suffixSummary, 8);
        }
        if (null != this.covers) {
            _os.write(this.covers, 9);
        }
        if (null != this.weiboSummary) {
            _os.write(this.weiboSummary, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, false);
        this.summary = _is.readString(1, false);
        this.cover = _is.readString(2, false);
        this.wxURL = _is.readString(3, false);
        this.qqURL = _is.readString(4, false);
        this.dataUrl = _is.readString(5, false);
        // Passing the current type as the default keeps it when tag 6 is absent; on a fresh object
        // that value is 0.
        this.type = _is.read(this.type, 6, false);
        this.extraSummary = _is.readString(7, false);
        this.suffixSummary = _is.readString(8, false);
        this.covers = (Picture) _is.read(cache_covers, 9, false);
        this.weiboSummary = _is.readString(10, false);
    }
}
