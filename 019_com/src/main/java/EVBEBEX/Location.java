/*
 * Encodes four integer edges in the JCE format on tags 0 to 3, always writing all four.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Location extends JceStruct {
    public int down = 0;
    public int left = 0;
    public int right = 0;
    public int up = 0;

    public void writeTo(JceOutputStream _os) {
        // The tag order is up, down, left, right, and readFrom must use the same numbers. Absent
        // tags keep their current values.
        _os.write(this.up, 0);
        _os.write(this.down, 1);
        _os.write(this.left, 2);
        _os.write(this.right, 3);
    }

    public void readFrom(JceInputStream _is) {
        this.up = _is.read(this.up, 0, false);
        this.down = _is.read(this.down, 1, false);
        this.left = _is.read(this.left, 2, false);
        this.right = _is.read(this.right, 3, false);
    }
}
