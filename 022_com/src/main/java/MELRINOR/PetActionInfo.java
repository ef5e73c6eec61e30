/*
 * Describes one action step: a list of PetActionNode, a PetContentInfo, a trace string and
 * iDelayMs, under JCE tags 0 to 3. The list and the nested struct are decoded through static
 * templates built once in the static initializer.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PetActionInfo extends JceStruct
{

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(vecActionNode != null)
            jceoutputstream.write(vecActionNode, 0);
        if(stContentInfo != null)
            jceoutputstream.write(stContentInfo, 1);
        if(strTrace != null)
            jceoutputstream.write(strTrace, 2);
        // iDelayMs is always written, even when 0, while the three reference fields are skipped
        // when null.
        jceoutputstream.write(iDelayMs, 3);
    }

    public PetActionInfo()
    {
        vecActionNode = null;
        stContentInfo = null;
        strTrace = "";
        iDelayMs = 0;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // The one-element template list tells the stream the element type of tag 0, and the result
        // is cast back to an ArrayList of PetActionNode.
        vecActionNode = (ArrayList)jceinputstream.read(cache_vecActionNode, 0, false);
        stContentInfo = (PetContentInfo)jceinputstream.read(cache_stContentInfo, 1, false);
        strTrace = jceinputstream.readString(2, false);
        iDelayMs = jceinputstream.read(iDelayMs, 3, false);
    }

    public ArrayList<PetActionNode> vecActionNode;
    public PetContentInfo stContentInfo;
    public String strTrace;
    public int iDelayMs;
    static ArrayList<PetActionNode> cache_vecActionNode;
    static PetContentInfo cache_stContentInfo;

    static 
    {
        // Holds exactly one PetActionNode so the reader can see the list's element type; that
        // element carries no data.
        cache_vecActionNode = new ArrayList<>();
        PetActionNode petactionnode = new PetActionNode();
        cache_vecActionNode.add(petactionnode);
        cache_stContentInfo = new PetContentInfo();
    }
}
