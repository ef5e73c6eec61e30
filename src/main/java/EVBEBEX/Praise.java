package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One praise (free gift) of a room: its id, words and picture, and its animation and sound. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class Praise extends JceStruct {
    static Resource cache_animation = new Resource();
    static Resource cache_PraiseMusic = new Resource();
    public String praiseID = "";
    public String words = "";
    public String picture = "";
    public Resource animation = null;
    public Resource PraiseMusic = null;

    public Praise() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.praiseID != null) {
            os.write(this.praiseID, 0);
        }
        if (this.words != null) {
            os.write(this.words, 1);
        }
        if (this.picture != null) {
            os.write(this.picture, 2);
        }
        if (this.animation != null) {
            os.write(this.animation, 3);
        }
        if (this.PraiseMusic != null) {
            os.write(this.PraiseMusic, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.praiseID = is.readString(0, false);
        this.words = is.readString(1, false);
        this.picture = is.readString(2, false);
        this.animation = (Resource) is.read(cache_animation, 3, false);
        this.PraiseMusic = (Resource) is.read(cache_PraiseMusic, 4, false);
    }
}
