/*
 * Response carrying gift and praise listings under JCE tags 0 to 9. In order these are a
 * CommonInfo, a Gift list, a long count and an int, then a second CommonInfo, a Praise list and
 * another long, and finally two URL strings with a single Gift between them. The longs and the int
 * are always written; every reference field is skipped when null. readFrom decodes them in
 * ascending tag order, taking object and list types from the static prototypes.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetGiftListRsp extends JceStruct {

    public CommonInfo commonInfo = null;
    public ArrayList<Gift> gifts = null;
    public long uiGiftNumber = 0;
    public int privilege = 0;
    public CommonInfo praiseCommonInfo = null;
    public ArrayList<Praise> praise = null;
    public long uiPraiseNumber = 0;
    public String payH5url = "";
    public Gift commentMoney = null;
    public String semiLayerH5Url = "";

    public GetGiftListRsp() {
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        if (commonInfo != null) {
            jceoutputstream.write(commonInfo, 0);
        }
        if (gifts != null) {
            jceoutputstream.write(gifts, 1);
        }
        // uiGiftNumber and privilege are primitives, so they go out even when left at 0.
        jceoutputstream.write(uiGiftNumber, 2);
        jceoutputstream.write(privilege, 3);
        if (praiseCommonInfo != null) {
            jceoutputstream.write(praiseCommonInfo, 4);
        }
        if (praise != null) {
            jceoutputstream.write(praise, 5);
        }
        // Written even at 0, like the counter at tag 2.
        jceoutputstream.write(uiPraiseNumber, 6);
        if (payH5url != null) {
            jceoutputstream.write(payH5url, 7);
        }
        if (commentMoney != null) {
            jceoutputstream.write(commentMoney, 8);
        }
        if (semiLayerH5Url != null) {
            jceoutputstream.write(semiLayerH5Url, 9);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        commonInfo = (CommonInfo) jceinputstream.read(cache_commonInfo, 0, false);
        gifts = (ArrayList) jceinputstream.read(cache_gifts, 1, false);
        uiGiftNumber = jceinputstream.read(uiGiftNumber, 2, false);
        privilege = jceinputstream.read(privilege, 3, false);
        praiseCommonInfo = (CommonInfo) jceinputstream.read(cache_praiseCommonInfo, 4, false);
        praise = (ArrayList) jceinputstream.read(cache_praise, 5, false);
        uiPraiseNumber = jceinputstream.read(uiPraiseNumber, 6, false);
        payH5url = jceinputstream.readString(7, false);
        // This is a single Gift, not a list, so it decodes through cache_commentMoney rather than
        // cache_gifts.
        commentMoney = (Gift) jceinputstream.read(cache_commentMoney, 8, false);
        semiLayerH5Url = jceinputstream.readString(9, false);
    }

    static CommonInfo cache_commonInfo;
    static ArrayList<Gift> cache_gifts;
    static int cache_privilege;
    static CommonInfo cache_praiseCommonInfo;
    static ArrayList<Praise> cache_praise;
    static Gift cache_commentMoney;

    static {
        cache_commonInfo = new CommonInfo();
        // Each list prototype holds one default element to name the element class: Gift for tag 1
        // and Praise for tag 5.
        cache_gifts = new ArrayList<Gift>();
        Gift gift = new Gift();
        cache_gifts.add(gift);
        cache_privilege = 0;
        cache_praiseCommonInfo = new CommonInfo();
        cache_praise = new ArrayList<Praise>();
        Praise praiseItem = new Praise();
        cache_praise.add(praiseItem);
        cache_commentMoney = new Gift();
    }
}
