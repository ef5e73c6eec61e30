/*
 * Holds a request mask and a room id, which writeTo and readFrom handle as JCE tags 0 and 1 in
 * that order.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetMicMemberReq extends JceStruct {

    public String roomID = "";
    public int reqMask = 0;

    public GetMicMemberReq() {
    }

    public GetMicMemberReq(int reqMask, String roomID) {
        this.reqMask = reqMask;
        this.roomID = roomID;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Passing the current field as the default keeps it unchanged when tag 0 is missing.
        this.reqMask = jceInputStream.read(this.reqMask, 0, false);
        this.roomID = jceInputStream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.reqMask, 0);
        // A null room id is not written at all, so readers see tag 1 as absent.
        if (this.roomID != null) {
            jceOutputStream.write(this.roomID, 1);
        }
    }
}
