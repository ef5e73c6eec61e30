/*
 * Serializes three integer VIP fields at tags 0, 1 and 2. All three are written every time, so the
 * output never omits a tag.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VipInfo extends JceStruct
{
    public int vipFlag = 0;
    public int vipLevel = 0;
    public int isAnnualVip = 0;

    public VipInfo()
    {
    }
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(vipFlag, 0);
        jceoutputstream.write(vipLevel, 1);
        jceoutputstream.write(isAnnualVip, 2);
    }
    /**
     * Each read passes the field's current value as the default, so an absent tag leaves that
     * field unchanged.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        vipFlag = jceinputstream.read(vipFlag, 0, false);
        vipLevel = jceinputstream.read(vipLevel, 1, false);
        isAnnualVip = jceinputstream.read(isAnnualVip, 2, false);
    }
}
