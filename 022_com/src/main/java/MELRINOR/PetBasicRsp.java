/*
 * Carries iFreq, a PetInfo, a map of PetEventActions keyed by integer, an extension map, lUin,
 * iSeq, a list of PetMenuItemInfo and a checksum map under JCE tags 0 to 7. Tags 0 to 2 are
 * required on read and are written without null checks, so both sides expect them in every
 * message. The remaining reference fields are optional and are skipped when null. Nested types
 * decode through static templates in which each collection holds one sample element or entry.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PetBasicRsp extends JceStruct
{

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iFreq, 0);
        // stPetInfo and mapCateActions must be non-null before writeTo, since the constructor sets
        // them to null and they are written unconditionally.
        jceoutputstream.write(stPetInfo, 1);
        jceoutputstream.write(mapCateActions, 2);
        if(mapExtInfo != null)
            jceoutputstream.write(mapExtInfo, 3);
        jceoutputstream.write(lUin, 4);
        jceoutputstream.write(iSeq, 5);
        if(vecMenuItem != null)
            jceoutputstream.write(vecMenuItem, 6);
        if(mapCheckSum != null)
            jceoutputstream.write(mapCheckSum, 7);
    }

    public PetBasicRsp()
    {
        iFreq = 0;
        stPetInfo = null;
        mapCateActions = null;
        mapExtInfo = null;
        lUin = 0L;
        iSeq = 0;
        vecMenuItem = null;
        mapCheckSum = null;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // Tags 0, 1 and 2 are read with the required flag, so a message missing any of them fails
        // to decode rather than falling back to a default.
        iFreq = jceinputstream.read(iFreq, 0, true);
        stPetInfo = (PetInfo)jceinputstream.read(cache_stPetInfo, 1, true);
        mapCateActions = (Map)jceinputstream.read(cache_mapCateActions, 2, true);
        mapExtInfo = (Map)jceinputstream.read(cache_mapExtInfo, 3, false);
        lUin = jceinputstream.read(lUin, 4, false);
        iSeq = jceinputstream.read(iSeq, 5, false);
        // The menu list template holds one PetMenuItemInfo, which tells the reader the element
        // type of tag 6.
        vecMenuItem = (ArrayList)jceinputstream.read(cache_vecMenuItem, 6, false);
        mapCheckSum = (Map)jceinputstream.read(cache_mapCheckSum, 7, false);
    }

    public int iFreq;
    public PetInfo stPetInfo;
    public Map<Integer, PetEventActions> mapCateActions;
    public Map<String, String> mapExtInfo;
    public long lUin;
    public int iSeq;
    public ArrayList<PetMenuItemInfo> vecMenuItem;
    public Map<Integer, String> mapCheckSum;
    static PetInfo cache_stPetInfo;
    static Map<Integer, PetEventActions> cache_mapCateActions;
    static Map<String, String> cache_mapExtInfo;
    static ArrayList<PetMenuItemInfo> cache_vecMenuItem;
    static Map<Integer, String> cache_mapCheckSum;

    static 
    {
        cache_stPetInfo = new PetInfo();
        // The template entry maps Integer 0 to an empty PetEventActions so the reader knows both
        // key and value types of tag 2.
        cache_mapCateActions = new HashMap<>();
        Integer integer = Integer.valueOf(0);
        PetEventActions peteventactions = new PetEventActions();
        cache_mapCateActions.put(integer, peteventactions);
        cache_mapExtInfo = new HashMap<>();
        String extKey = "";
        String extValue = "";
        cache_mapExtInfo.put(extKey, extValue);
        cache_vecMenuItem = new ArrayList<>();
        PetMenuItemInfo petmenuiteminfo = new PetMenuItemInfo();
        cache_vecMenuItem.add(petmenuiteminfo);
        cache_mapCheckSum = new HashMap<>();
        Integer checkSumKey = Integer.valueOf(0);
        String checkSumValue = "";
        cache_mapCheckSum.put(checkSumKey, checkSumValue);
    }
}
