/*
 * One data item with a name, an int value and a url, encoded as a JCE struct under tags 0, 1 and
 * 2. Null strings are left out when writing. All three tags are optional when reading.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Comment: 热点的具体数据项
 */

public final class ItemData extends JceStruct {

    public String itemname = "";

    public int value = 0;

    public String url = "";

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.itemname != null) {
            _os.write(this.itemname, 0);
        }
        // The int is written on every call, while the strings around it are written only when
        // non-null.
        _os.write(this.value, 1);
        if (this.url != null) {
            _os.write(this.url, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.itemname = _is.readString(0, false);
        this.value = _is.read(this.value, 1, false);
        this.url = _is.readString(2, false);
    }
}
