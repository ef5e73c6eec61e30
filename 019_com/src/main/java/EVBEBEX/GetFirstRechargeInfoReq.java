/*
 * Request holding three id strings (anchor, login user, room) at JCE tags 0, 1 and 2, each written
 * only when non-null and read as optional.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetFirstRechargeInfoReq extends JceStruct
{

    public GetFirstRechargeInfoReq()
    {
        // The constructor sets all three to empty strings, so a fresh request writes every tag,
        // each as an empty string.
        sAnchorUid = "";
        sLoginUid = "";
        sRoomId = "";
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(sAnchorUid != null)
            jceoutputstream.write(sAnchorUid, 0);
        if(sLoginUid != null)
            jceoutputstream.write(sLoginUid, 1);
        if(sRoomId != null)
            jceoutputstream.write(sRoomId, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sAnchorUid = jceinputstream.readString(0, false);
        sLoginUid = jceinputstream.readString(1, false);
        sRoomId = jceinputstream.readString(2, false);
    }

    public String sAnchorUid;
    public String sLoginUid;
    public String sRoomId;
}
