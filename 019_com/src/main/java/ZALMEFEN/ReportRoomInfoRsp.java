/*
 * Holds the answer to a room report: a common header, a return code and an error message, tagged 0
 * to 2 in both directions.
 */
package ZALMEFEN;

import EVBEBEX.CommonInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportRoomInfoRsp extends JceStruct
{
    static CommonInfo cache_commonInfo = new CommonInfo();

    public CommonInfo commonInfo = null;
    public int retcode = 0;
    public String strErrMsg = "";

    public ReportRoomInfoRsp()
    {
    }
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (commonInfo != null)
        {
            jceoutputstream.write(commonInfo, 0);
        }
        // The int is written every time, unlike the header and message, which are dropped when
        // null.
        jceoutputstream.write(retcode, 1);
        if (strErrMsg != null)
        {
            jceoutputstream.write(strErrMsg, 2);
        }
    }
    public void readFrom(JceInputStream jceinputstream)
    {
        commonInfo = (CommonInfo)jceinputstream.read(cache_commonInfo, 0, false);
        // The current value is passed as the default for an absent tag 1.
        retcode = jceinputstream.read(retcode, 1, false);
        strErrMsg = jceinputstream.readString(2, false);
    }
}
