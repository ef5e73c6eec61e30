/*
 * Wraps a list of MicUser entries under JCE tag 0. readFrom decodes it using a shared one-element
 * prototype list, and writeTo emits it only when it is non-null.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetMicMemberRsp extends JceStruct {

    static ArrayList<MicUser> cache_vecUser = new ArrayList();
    public ArrayList<MicUser> vecUser = null;

    static {
        // The placeholder element gives the decoder a sample of the element type for tag 0.
        cache_vecUser.add(new MicUser());
    }

    public GetMicMemberRsp() {
    }

    public GetMicMemberRsp(ArrayList<MicUser> vecUser) {
        this.vecUser = vecUser;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The read is optional, matching writeTo's choice to skip a null list.
        this.vecUser = (ArrayList) jceInputStream.read(cache_vecUser, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vecUser != null) {
            jceOutputStream.write(this.vecUser, 0);
        }
    }
}
