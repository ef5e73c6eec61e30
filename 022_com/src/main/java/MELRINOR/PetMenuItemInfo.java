/*
 * One menu entry in JCE form: an integer id, two icon files for normal and pressed display, and a
 * link string, under tags 0 to 3. All four tags are optional on read, and the two icons and the
 * link are left out of the writeTo output when null.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PetMenuItemInfo extends JceStruct {
    static PetFile cache_stIcon;
    static PetFile cache_stIconPress;

    public int      iItemID     = 0;    // _EOP_ 菜单自定义id
    public PetFile  stIcon      = null;    // _EOP_ 图标展示
    public PetFile  stIconPress = null;    // _EOP_ 高亮展示
    public String   strUrl      = "";    // _EOP_ 点击跳转

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iItemID, 0);
        if (null != this.stIcon) {
            _os.write(this.stIcon, 1);
        }
        if (null != this.stIconPress) {
            _os.write(this.stIconPress, 2);
        }
        if (null != this.strUrl) {
            _os.write(this.strUrl, 3);
        }
    }


    static {
        // Separate PetFile prototypes for tags 1 and 2 tell the reader which struct to build for
        // each icon.
        cache_stIcon = new PetFile();
        cache_stIconPress = new PetFile();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iItemID = _is.read(this.iItemID, 0, false);
        this.stIcon = (PetFile) _is.read(cache_stIcon, 1, false);
        this.stIconPress = (PetFile) _is.read(cache_stIconPress, 2, false);
        this.strUrl = _is.readString(3, false);
    }
}
