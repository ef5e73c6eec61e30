/*
 * Three-string request (uid, skey, show_id) encoded with JCE tags 0 to 2. The second constructor
 * fills all three, and a null passed there drops that tag from writeTo's output.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetFYHSongListReq extends JceStruct {

    public String uid = "";
    public String skey = "";
    public String show_id = "";

    public GetFYHSongListReq() {
    }

    public GetFYHSongListReq(String uid, String skey, String show_id) {
        this.uid = uid;
        this.skey = skey;
        this.show_id = show_id;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        if (uid != null) {
            jceoutputstream.write(uid, 0);
        }
        if (skey != null) {
            jceoutputstream.write(skey, 1);
        }
        if (show_id != null) {
            jceoutputstream.write(show_id, 2);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        // All three are read as optional, so a stream missing a tag still decodes without error.
        uid = jceinputstream.readString(0, false);
        skey = jceinputstream.readString(1, false);
        show_id = jceinputstream.readString(2, false);
    }
}
