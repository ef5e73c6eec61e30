/*
 * Carries a room report request as a JCE struct: a common header at tag 0, then four string fields
 * at tags 1 to 4. writeTo and readFrom use the same tag numbers.
 */
package ZALMEFEN;

import EVBEBEX.CommonInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportRoomInfoReq extends JceStruct
{
    /**
     * Shared prototype passed to the reader so that tag 0 decodes as CommonInfo.
     */
    static CommonInfo cache_commonInfo = new CommonInfo();

    public CommonInfo commonInfo = null;
    public String opUid = "";
    public String hostUid = "";
    public String roomId = "";
    public String nick = "";

    public ReportRoomInfoReq()
    {
    }
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (commonInfo != null)
        {
            jceoutputstream.write(commonInfo, 0);
        }
        // A null field is skipped, so the reader finds that tag absent. The defaults are empty
        // strings, so this only happens when a caller sets a field to null.
        if (opUid != null)
        {
            jceoutputstream.write(opUid, 1);
        }
        if (hostUid != null)
        {
            jceoutputstream.write(hostUid, 2);
        }
        if (roomId != null)
        {
            jceoutputstream.write(roomId, 3);
        }
        if (nick != null)
        {
            jceoutputstream.write(nick, 4);
        }
    }
    public void readFrom(JceInputStream jceinputstream)
    {
        commonInfo = (CommonInfo)jceinputstream.read(cache_commonInfo, 0, false);
        opUid = jceinputstream.readString(1, false);
        hostUid = jceinputstream.readString(2, false);
        roomId = jceinputstream.readString(3, false);
        nick = jceinputstream.readString(4, false);
    }
}
