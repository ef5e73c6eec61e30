/*
 * Pairs a text label strText with iNextIndex under JCE tags 0 and 1; PetContentInfo holds a list
 * of these.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PetChoiceInfo extends JceStruct
{

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(strText != null)
            jceoutputstream.write(strText, 0);
        // iNextIndex is always written, so a receiver sees an explicit 0 rather than an absent tag
        // when it is unset.
        jceoutputstream.write(iNextIndex, 1);
    }

    public PetChoiceInfo()
    {
        strText = "";
        iNextIndex = 0;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        strText = jceinputstream.readString(0, false);
        iNextIndex = jceinputstream.read(iNextIndex, 1, false);
    }

    public String strText;
    public int iNextIndex;
}
