/*
 * Groups a list of PetActionInfo under an integer id, with iID at tag 0 and the list at tag 1.
 * PetEventActions and PetFeedRsp both embed this struct.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PetActionSet extends JceStruct
{

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iID, 0);
        // A null list is omitted, so a reader sees tag 1 as absent rather than as an empty list.
        if(vecActionInfo != null)
            jceoutputstream.write(vecActionInfo, 1);
    }

    public PetActionSet()
    {
        iID = 0;
        vecActionInfo = null;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        iID = jceinputstream.read(iID, 0, false);
        vecActionInfo = (ArrayList)jceinputstream.read(cache_vecActionInfo, 1, false);
    }

    public int iID;
    public ArrayList<PetActionInfo> vecActionInfo;
    static ArrayList<PetActionInfo> cache_vecActionInfo;

    static 
    {
        cache_vecActionInfo = new ArrayList<>();
        // This single PetActionInfo only serves as the type template for decoding tag 1.
        PetActionInfo petactioninfo = new PetActionInfo();
        cache_vecActionInfo.add(petactioninfo);
    }
}
