/*
 * Encodes the three numeric fields iCount, iNew and lNewBabaTimeLeft under JCE tags 0 to 2; all
 * are always written and all are optional on read.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PetBabaInfo extends JceStruct
{

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iCount, 0);
        jceoutputstream.write(iNew, 1);
        jceoutputstream.write(lNewBabaTimeLeft, 2);
    }

    public PetBabaInfo()
    {
        iCount = 0;
        iNew = 0;
        lNewBabaTimeLeft = 0L;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // Each read passes the current field value as the default, so after the constructor an
        // absent tag leaves 0 in place.
        iCount = jceinputstream.read(iCount, 0, false);
        iNew = jceinputstream.read(iNew, 1, false);
        lNewBabaTimeLeft = jceinputstream.read(lNewBabaTimeLeft, 2, false);
    }

    public int iCount;
    public int iNew;
    public long lNewBabaTimeLeft;
}
