/*
 * Pairs a user id string at tag 0 with an integer count at tag 1 as a JCE struct.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class likeInfo extends JceStruct
{
    public String uid = "";
    public int count = 0;

    public likeInfo()
    {
    }
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // A null uid is left out of the output, while count is always written. Both are read back
        // as optional.
        if (uid != null)
        {
            jceoutputstream.write(uid, 0);
        }
        jceoutputstream.write(count, 1);
    }
    public void readFrom(JceInputStream jceinputstream)
    {
        uid = jceinputstream.readString(0, false);
        count = jceinputstream.read(count, 1, false);
    }
}
