/*
 * Carries a common request header of two long ids (lLoginUin, lHostUin), an optional PetGeoInfo, a
 * string and a nested CommLoginInfo under JCE tags 0 to 4. Nested structs are written only when
 * non-null, and they are decoded through static template instances built once.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class InteractReqCommInfo extends JceStruct
{

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(lLoginUin, 0);
        jceoutputstream.write(lHostUin, 1);
        if(stGeoInfo != null)
            jceoutputstream.write(stGeoInfo, 2);
        if(strQua != null)
            jceoutputstream.write(strQua, 3);
        if(stAuthInfo != null)
            jceoutputstream.write(stAuthInfo, 4);
    }

    public InteractReqCommInfo()
    {
        lLoginUin = 0L;
        lHostUin = 0L;
        stGeoInfo = null;
        strQua = "";
        // stGeoInfo and stAuthInfo start null, so writeTo skips tags 2 and 4 until they are
        // assigned.
        stAuthInfo = null;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        lLoginUin = jceinputstream.read(lLoginUin, 0, false);
        lHostUin = jceinputstream.read(lHostUin, 1, false);
        // The static cache instance tells the stream which struct type to decode for tag 2, and
        // the result is cast back to PetGeoInfo.
        stGeoInfo = (PetGeoInfo)jceinputstream.read(cache_stGeoInfo, 2, false);
        strQua = jceinputstream.readString(3, false);
        stAuthInfo = (CommLoginInfo)jceinputstream.read(cache_stAuthInfo, 4, false);
    }

    public long lLoginUin;
    public long lHostUin;
    public PetGeoInfo stGeoInfo;
    public String strQua;
    public CommLoginInfo stAuthInfo;
    /**
     * Both are created in the static block, and here they are only passed to read as type
     * templates.
     */
    static PetGeoInfo cache_stGeoInfo;
    static CommLoginInfo cache_stAuthInfo;

    static 
    {
        cache_stGeoInfo = new PetGeoInfo();
        cache_stAuthInfo = new CommLoginInfo();
    }
}
