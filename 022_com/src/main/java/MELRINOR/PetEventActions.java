/*
 * Wraps one map from integer keys to PetActionSet, encoded as optional tag 0; PetBasicRsp uses
 * this struct as the value type of its mapCateActions.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PetEventActions extends JceStruct
{

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // A null map writes nothing, leaving a struct with no fields on the wire.
        if(mapEventActions != null)
            jceoutputstream.write(mapEventActions, 0);
    }

    public PetEventActions()
    {
        mapEventActions = null;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        mapEventActions = (Map)jceinputstream.read(cache_mapEventActions, 0, false);
    }

    public Map<Integer, PetActionSet> mapEventActions;
    static Map<Integer, PetActionSet> cache_mapEventActions;

    static 
    {
        cache_mapEventActions = new HashMap<>();
        // Key 0 and an empty PetActionSet form the single template entry that tells the reader the
        // map's key and value types.
        Integer integer = Integer.valueOf(0);
        PetActionSet petactionset = new PetActionSet();
        cache_mapEventActions.put(integer, petactionset);
    }
}
