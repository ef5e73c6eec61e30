/*
 * Holds iCode, a PetActionSet, two RspGameValue structs, an extension map and a PetValidator under
 * JCE tags 0 to 5. Only iCode is written unconditionally; the others are skipped when null. No tag
 * is read with the required flag. Nested types decode through templates created once in the static
 * block.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PetFeedRsp extends JceStruct
{

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iCode, 0);
        if(stActionSet != null)
            jceoutputstream.write(stActionSet, 1);
        if(stNewestGameVal != null)
            jceoutputstream.write(stNewestGameVal, 2);
        if(stChangeGameVal != null)
            jceoutputstream.write(stChangeGameVal, 3);
        if(mapExtInfo != null)
            jceoutputstream.write(mapExtInfo, 4);
        if(stValidator != null)
            jceoutputstream.write(stValidator, 5);
    }

    public PetFeedRsp()
    {
        iCode = 0;
        stActionSet = null;
        stNewestGameVal = null;
        stChangeGameVal = null;
        mapExtInfo = null;
        // All struct and map fields start null, so a new instance writes only tag 0.
        stValidator = null;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // iCode passes its current value as the default, so it stays 0 on a fresh instance when
        // tag 0 is absent.
        iCode = jceinputstream.read(iCode, 0, false);
        stActionSet = (PetActionSet)jceinputstream.read(cache_stActionSet, 1, false);
        // Tags 2 and 3 share the RspGameValue type but are read with separate template objects.
        stNewestGameVal = (RspGameValue)jceinputstream.read(cache_stNewestGameVal, 2, false);
        stChangeGameVal = (RspGameValue)jceinputstream.read(cache_stChangeGameVal, 3, false);
        mapExtInfo = (Map)jceinputstream.read(cache_mapExtInfo, 4, false);
        stValidator = (PetValidator)jceinputstream.read(cache_stValidator, 5, false);
    }

    public int iCode;
    public PetActionSet stActionSet;
    public RspGameValue stNewestGameVal;
    public RspGameValue stChangeGameVal;
    public Map<String, String> mapExtInfo;
    public PetValidator stValidator;
    static PetActionSet cache_stActionSet;
    static RspGameValue cache_stNewestGameVal;
    static RspGameValue cache_stChangeGameVal;
    static Map<String, String> cache_mapExtInfo;
    static PetValidator cache_stValidator;

    static 
    {
        cache_stActionSet = new PetActionSet();
        cache_stNewestGameVal = new RspGameValue();
        cache_stChangeGameVal = new RspGameValue();
        cache_mapExtInfo = new HashMap<>();
        String extKey = "";
        String extValue = "";
        // The empty-string entry only marks tag 4 as a Map<String, String>.
        cache_mapExtInfo.put(extKey, extValue);
        cache_stValidator = new PetValidator();
    }
}
