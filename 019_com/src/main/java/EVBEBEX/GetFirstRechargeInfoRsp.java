/*
 * Response of three ints, a Resource, a list of GiftPackageItem, an image string and a final int
 * under JCE tags 0 to 6. The ints are always written, but the Resource, list and string only when
 * non-null, so tags 3 to 5 may be missing while tag 6 still follows them. readFrom mirrors the
 * same tag order, using the static prototypes for the structured fields.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetFirstRechargeInfoRsp extends JceStruct {

    public int iShowFlag = 0;
    public int iActId = 0;
    public int iRuleId = 0;
    public Resource rLeadAnimation = null;
    public ArrayList<GiftPackageItem> vecGiftPkg = null;
    public String sGiftImg = "";
    public int iCostMoney = 0;

    public GetFirstRechargeInfoRsp() {
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(iShowFlag, 0);
        jceoutputstream.write(iActId, 1);
        jceoutputstream.write(iRuleId, 2);
        if (rLeadAnimation != null) {
            jceoutputstream.write(rLeadAnimation, 3);
        }
        if (vecGiftPkg != null) {
            jceoutputstream.write(vecGiftPkg, 4);
        }
        if (sGiftImg != null) {
            jceoutputstream.write(sGiftImg, 5);
        }
        jceoutputstream.write(iCostMoney, 6);
    }

    public void readFrom(JceInputStream jceinputstream) {
        iShowFlag = jceinputstream.read(iShowFlag, 0, false);
        iActId = jceinputstream.read(iActId, 1, false);
        iRuleId = jceinputstream.read(iRuleId, 2, false);
        rLeadAnimation = (Resource) jceinputstream.read(cache_rLeadAnimation, 3, false);
        vecGiftPkg = (ArrayList) jceinputstream.read(cache_vecGiftPkg, 4, false);
        sGiftImg = jceinputstream.readString(5, false);
        // Tag 6 is decoded last to match its place in writeTo. A missing value keeps the current
        // field, which is 0 on a new object.
        iCostMoney = jceinputstream.read(iCostMoney, 6, false);
    }

    static Resource cache_rLeadAnimation;
    static ArrayList<GiftPackageItem> cache_vecGiftPkg;

    static {
        cache_rLeadAnimation = new Resource();
        cache_vecGiftPkg = new ArrayList<GiftPackageItem>();
        GiftPackageItem giftPackageItem = new GiftPackageItem();
        cache_vecGiftPkg.add(giftPackageItem);
    }
}
