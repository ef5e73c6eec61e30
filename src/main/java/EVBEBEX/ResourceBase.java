/*
 * Encodes an animation resource as a JCE struct. It holds url and md5 strings, four playback
 * numbers (frame count, frame interval, duration and play count) and a name. Three ints at tags 7
 * to 9 carry the type, source size and ipRaceType. writeTo and readFrom share one ascending tag
 * sequence from 0 to 9, and every tag is optional on read.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Resource with its type, source file size and ipRace type, as animation effects carry it.
 * Tags follow field order; strings are skipped when null.
 */
public final class ResourceBase extends JceStruct {
    public String url = "";
    public String md5 = "";
    public int frame_num = 0;
    public int frame_interval_ms = 0;
    public int duration_ms = 0;
    public int play_cnt = 0;
    public String name = "";
    public int type = 0;
    public int sourceSize = 0;
    public int ipRaceType = 0;

    public ResourceBase() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.url) {
            _os.write(this.url, 0);
        }
        if (null != this.md5) {
            _os.write(this.md5, 1);
        }
        // The int fields go out even when 0, so only url, md5 and name can be missing from the
        // encoded form.
        _os.write(this.frame_num, 2);
        _os.write(this.frame_interval_ms, 3);
        _os.write(this.duration_ms, 4);
        _os.write(this.play_cnt, 5);
        if (null != this.name) {
            _os.write(this.name, 6);
        }
        _os.write(this.type, 7);
        _os.write(this.sourceSize, 8);
        _os.write(this.ipRaceType, 9);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.url = _is.readString(0, false);
        this.md5 = _is.readString(1, false);
        // Each int read passes the field's current value as the default, so a missing tag leaves
        // that field unchanged.
        this.frame_num = _is.read(this.frame_num, 2, false);
        this.frame_interval_ms = _is.read(this.frame_interval_ms, 3, false);
        this.duration_ms = _is.read(this.duration_ms, 4, false);
        this.play_cnt = _is.read(this.play_cnt, 5, false);
        this.name = _is.readString(6, false);
        this.type = _is.read(this.type, 7, false);
        this.sourceSize = _is.read(this.sourceSize, 8, false);
        this.ipRaceType = _is.read(this.ipRaceType, 9, false);
    }
}
