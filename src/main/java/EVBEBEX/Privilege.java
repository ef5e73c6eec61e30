package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A gift's privilege on the wire: the lowest privilege level a sender needs (Gift tag 14).
 */
public final class Privilege extends JceStruct {

    public int privilege_type = 0;

    public Privilege() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.privilege_type, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.privilege_type = _is.read(this.privilege_type, 0, false);
    }
}
