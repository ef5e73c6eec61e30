package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An animation effect on the wire; AnimEffectBase's twin that carries a Resource in tag 3.
 */
public final class AnimEffect extends JceStruct {

    /**
     * Type template for tag 3, shared by all instances; it tells the reader which struct type to
     * decode.
     */
    static Resource cache_animation = new Resource();
    public String AnimEffectID = "";
    public String name = "";
    public String logo = "";
    public Resource animation = null;
    public String MinVer = "";

    public AnimEffect() {
    }

    /**
     * Tags 0 to 4 must match readFrom. A null field is skipped rather than written, so the peer
     * sees that tag as absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.AnimEffectID != null) {
            _os.write(this.AnimEffectID, 0);
        }
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        if (this.logo != null) {
            _os.write(this.logo, 2);
        }
        if (this.animation != null) {
            _os.write(this.animation, 3);
        }
        if (this.MinVer != null) {
            _os.write(this.MinVer, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.AnimEffectID = _is.readString(0, false);
        this.name = _is.readString(1, false);
        this.logo = _is.readString(2, false);
        this.animation = (Resource)_is.read(cache_animation, 3, false);
        this.MinVer = _is.readString(4, false);
    }
}
