/*
 * Moves medal display data to and from the JCE tagged binary format. writeTo emits tags 0 to 6 and
 * readFrom reads the same tags, so a field must keep one tag number in both methods. Integers are
 * always written, while a null string or a null animRes is skipped and its tag left out.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveMedalInfo extends JceStruct {
    /**
     * This instance is shared by every instance of the class and is used only as the template that
     * tells the reader what struct type tag 4 holds.
     */
    static AnimEffectBase cache_animRes = new AnimEffectBase();
    public AnimEffectBase animRes = null;
    public int iLevel = 0;
    public int iShowType = 0;
    public int iType = 0;
    public String jumpUrl = "";
    public String sMedalName = "";
    public String sUrl = "";

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iType, 0);
        _os.write(this.iLevel, 1);
        if (this.sMedalName != null) {
            _os.write(this.sMedalName, 2);
        }
        if (this.sUrl != null) {
            _os.write(this.sUrl, 3);
        }
        if (this.animRes != null) {
            _os.write(this.animRes, 4);
        }
        _os.write(this.iShowType, 5);
        if (this.jumpUrl != null) {
            _os.write(this.jumpUrl, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each read is optional, so a missing tag keeps the value passed in, for example 0 on a
        // fresh object.
        this.iType = _is.read(this.iType, 0, false);
        this.iLevel = _is.read(this.iLevel, 1, false);
        this.sMedalName = _is.readString(2, false);
        this.sUrl = _is.readString(3, false);
        this.animRes = (AnimEffectBase) _is.read(cache_animRes, 4, false);
        this.iShowType = _is.read(this.iShowType, 5, false);
        this.jumpUrl = _is.readString(6, false);
    }
}
