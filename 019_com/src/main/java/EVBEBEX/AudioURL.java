/*
 * Holds one audio address with its type byte and size, written and read as JCE tags 0 to 2. A null
 * url is omitted on write.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AudioURL extends JceStruct {

    public String url = "";
    public byte type = 0;
    public int size = 0;

    public AudioURL() {
    }

    public void writeTo(JceOutputStream _os) {
        if (this.url != null) {
            _os.write(this.url, 0);
        }
        _os.write(this.type, 1);
        _os.write(this.size, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.url = _is.readString(0, false);
        // If tag 1 or 2 is absent, the field keeps its current value.
        this.type = _is.read(this.type, 1, false);
        this.size = _is.read(this.size, 2, false);
    }
}
