/*
 * Holds one gift definition as a JCE struct and converts it to and from the tagged binary form.
 * The struct carries the gift's price and score, its picture, logo and animation strings, its send
 * limits, discount privileges, combo animations and item ids. writeTo emits each field under its
 * own tag, from 0 to 24 in ascending order, and readFrom reads the same tags back. A tag number
 * therefore names one field on both sides and on the peer, so tags must not be renumbered or
 * reused. The static cache_ objects are shared by every instance and serve as type templates for
 * readFrom.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 礼物,
 * 名称,
 * 价格,
 * 积分,
 * 图片url,
 * logo url,
 * 动画url,
 * 动画持续时间,
 * 连送多个礼物的上限,
 * 赠言,
 * 原价(未打折,默认为0则按正常价格),
 * 是否支持连送（1，支持;0 不支持）,
 * 转爆机率,
 * 每日赠送的免费礼物数,
 * <p>
 * 不同特权用户享有的打折价格,
 * <p>
 * 实机动画
 * 实机动画的md5值
 * 实机动画的动画人物动作
 * <p>
 * 实机动画总库存
 * <p>
 * <p>
 * anim_resource
 * 是否可以评论
 */
public final class Gift extends JceStruct {

    /**
     * Read templates passed to JceInputStream.read for tags 14, 15, 19, 23 and 24, so the stream
     * knows which struct or list type it is decoding at each tag.
     */
    static Privilege cache_privilege = new Privilege();
    static ArrayList<ComboAnimation> cache_anim_combo = new ArrayList<ComboAnimation>();

    static Resource cache_anim_resource = new Resource();

    static ArrayList<String> cache_vecSuitGiftID = new ArrayList<String>();

    static Resource cache_weidong_resource = new Resource();

    static {
        cache_anim_combo.add(new ComboAnimation());
        cache_vecSuitGiftID.add("");
    }

    public String giftID = "";
    public String name = "";
    public int price = 0;
    public int score = 0;
    public String picture = "";
    public String logo = "";
    public String resource = "";
    public int waitTime = 0;
    public int sendLimit = 0;
    public String words = "";
    public int priceOrigin = 0;
    public int isContinuousSend = 0;
    public int numForBaoji = 0;
    public int freeNum = 0;
    public Privilege privilege = null;
    public ArrayList<ComboAnimation> anim_combo = null;
    public String resource_md5 = "";
    public int resource_road = 0;
    public int stocknum = 0;
    public Resource anim_resource = null;
    public int isMoneyComment = 0;
    public int isBdGift = 0;//是否是口袋专属道具,1是，0否
    public long bitflag = 0;//专属cd
    public ArrayList<String> vecSuitGiftID = null;//口袋道具id,一个礼物可以有多个口袋道具
    public Resource weidong_resource = null;// 微动资源
    /**
     * Leaves every field at its default so readFrom can fill it; the struct and list fields start
     * as null, so writeTo leaves them out until they are set.
     */
    public Gift() {
    }

    /**
     * Stores each argument by plain assignment with no checks, so the caller's lists and structs
     * are shared with this object; any null string, list or struct argument makes writeTo skip
     * that tag.
     */
    public Gift(String giftID, String name, int price, int score, String picture, String logo, String resource, int waitTime, int sendLimit, String words, int priceOrigin, int isContinuousSend, int numForBaoji,
                int freeNum, Privilege privilege, ArrayList<ComboAnimation> anim_combo, String resource_md5, int resource_road, int stocknum, Resource anim_resource, int isMoneyComment,int isBdGift,
                long bitflag,ArrayList<String> vecSuitGiftID,Resource weidong_resource) {
        this.giftID = giftID;
        this.name = name;
        this.price = price;
        this.score = score;
        this.picture = picture;
        this.logo = logo;
        this.resource = resource;
        this.waitTime = waitTime;
        this.sendLimit = sendLimit;
        this.words = words;
        this.priceOrigin = priceOrigin;
        this.isContinuousSend = isContinuousSend;
        this.numForBaoji = numForBaoji;
        this.freeNum = freeNum;
        this.privilege = privilege;
        this.anim_combo = anim_combo;
        this.resource_md5 = resource_md5;
        this.resource_road = resource_road;
        this.stocknum = stocknum;
        this.anim_resource = anim_resource;
        this.isMoneyComment = isMoneyComment;
        this.isBdGift = isBdGift;
        this.bitflag = bitflag;
        this.vecSuitGiftID = vecSuitGiftID;
        this.weidong_resource = weidong_resource;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null string, list and struct fields are skipped, so the peer sees the tag as absent; int
        // and long fields are written every time, even when zero.
        if (null != this.giftID) {
            _os.write(this.giftID, 0);
        }
        if (null != this.name) {
            _os.write(this.name, 1);
        }
        _os.write(this.price, 2);
        _os.write(this.score, 3);
        if (null != this.picture) {
            _os.write(this.picture, 4);
        }
        if (null != this.logo) {
            _os.write(this.logo, 5);
        }
        if (null != this.resource) {
            _os.write(this.resource, 6);
        }
        _os.write(this.waitTime, 7);
        _os.write(this.sendLimit, 8);
        if (null != this.words) {
            _os.write(this.words, 9);
        }
        _os.write(this.priceOrigin, 10);
        _os.write(this.isContinuousSend, 11);
        _os.write(this.numForBaoji, 12);
        _os.write(this.freeNum, 13);
        if (null != this.privilege) {
            _os.write(this.privilege, 14);
        }
        if (null != this.anim_combo) {
            _os.write(this.anim_combo, 15);
        }
        if (null != this.resource_md5) {
            _os.write(this.resource_md5, 16);
        }
        _os.write(this.resource_road, 17);
        _os.write(this.stocknum, 18);
        if (null != this.anim_resource) {
            _os.write(this.anim_resource, 19);
        }
        _os.write(this.isMoneyComment, 20);
        _os.write(this.isBdGift, 21);
        // bitflag is the only long field here, so the reader must also read tag 22 as a long.
        _os.write(this.bitflag, 22);
        if (null != this.vecSuitGiftID) {
            _os.write(this.vecSuitGiftID, 23);
        }
        if (null != this.weidong_resource) {
            _os.write(this.weidong_resource, 24);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes false, so a missing tag does not fail the read; for primitive fields
        // the current value is passed in and comes back unchanged when the tag is absent, e.g.
        // price stays 0 if tag 2 is missing.
        this.giftID = _is.readString(0, false);
        this.name = _is.readString(1, false);
        this.price = _is.read(this.price, 2, false);
        this.score = _is.read(this.score, 3, false);
        this.picture = _is.readString(4, false);
        this.logo = _is.readString(5, false);
        this.resource = _is.readString(6, false);
        this.waitTime = _is.read(this.waitTime, 7, false);
        this.sendLimit = _is.read(this.sendLimit, 8, false);
        this.words = _is.readString(9, false);
        this.priceOrigin = _is.read(this.priceOrigin, 10, false);
        this.isContinuousSend = _is.read(this.isContinuousSend, 11, false);
        this.numForBaoji = _is.read(this.numForBaoji, 12, false);
        this.freeNum = _is.read(this.freeNum, 13, false);

        // The template only tells the stream to decode a Privilege at tag 14, and the result is
        // cast back to that type.
        this.privilege = (Privilege) _is.read(cache_privilege, 14, false);

        // The cast to a list of ComboAnimation is unchecked; it relies on the element type set up
        // by the one-element template.
        this.anim_combo = (ArrayList<ComboAnimation>) _is.read(cache_anim_combo, 15, false);

        this.resource_md5 = _is.readString(16, false);
        this.resource_road = _is.read(this.resource_road, 17, false);
        this.stocknum = _is.read(this.stocknum, 18, false);

        this.anim_resource = (Resource) _is.read(cache_anim_resource, 19, false);

        this.isMoneyComment = _is.read(this.isMoneyComment, 20, false);
        this.isBdGift = _is.read(this.isBdGift, 21, false);
        this.bitflag = _is.read(this.bitflag, 22, false);
        // Tag 23 is decoded as a list of String, following the single empty-string element in its
        // template.
        this.vecSuitGiftID = (ArrayList<String> ) _is.read(cache_vecSuitGiftID,23, false);
        this.weidong_resource = (Resource)_is.read(cache_weidong_resource, 24, false);
    }
}
