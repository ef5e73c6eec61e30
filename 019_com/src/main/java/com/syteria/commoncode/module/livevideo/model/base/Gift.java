/*
 * Describes a gift: its identity and pricing, artwork and animation resources, combo-send rules,
 * privilege data and backpack stock. It converts both ways with EVBEBEX.Gift. Plain fields are
 * copied directly, while privilege, anim_combo and anim_resource go through the Privilege,
 * ComboAnimation and Resource converters, so a change to any of those nested types needs matching
 * changes there. Neither converter returns null.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class Gift implements SmartParcelable {
    @NeedParcel public String giftID;//礼物ID
    @NeedParcel public String name;//礼物名称
    @NeedParcel public int price;//所需钻钻数量
    @NeedParcel public int score;//对应的主播的榜单积分数值
    @NeedParcel public String picture;//图标的URL
    @NeedParcel public String logo;//角标的URL
    @NeedParcel public String resource;//动画文件下载路径
    @NeedParcel public int waitTime;//等待连击的持续时间
    @NeedParcel public int sendLimit;//能否连击，1能连击，0不能连击
    @NeedParcel public String words;//赠送礼物成功后出现的提示
    @NeedParcel public int priceOrigin;//原价价格
    @NeedParcel public int isContinuousSend;//是否含有连送、默认0
    @NeedParcel public int numForBaoji;//暴击连击数，默认0
    @NeedParcel public int freeNum;//默认0
    @NeedParcel public long bitflag;//礼物标记，默认0
    @NeedParcel public Privilege privilege;// 特权礼物
    @NeedParcel public ArrayList<ComboAnimation> anim_combo;// 连送礼物动画
    @NeedParcel public String resource_md5;// 新礼物资源md5
    @NeedParcel public int resource_road;// 新礼物播放通道
    @NeedParcel public Resource anim_resource;// 新礼物资源

    //普通/背包 礼物
    @NeedParcel public int stocknum;
    @NeedParcel public int isBdGift;
    //是否是付费弹幕
    @NeedParcel public int isMoneyComment;

    public Gift(){}

    /**
     * Leaves bitflag, stocknum, isBdGift and isMoneyComment at 0. The anim_combo list is stored by
     * reference, not copied.
     */
    public Gift(String id, String n, int price, int sc, String pic, String log, String res, int time, int snd, String wd, int priceOrigin, int isContinuousSend, int numForBaoji, int freeNum, Privilege privilege, ArrayList<ComboAnimation> anim_combo, String resource_md5
                , int resource_road, Resource anim_resource){
        giftID = id;
        name = n;
        this.price = price;
        score = sc;
        picture = pic;
        logo = log;
        resource = res;
        waitTime = time;
        sendLimit = snd;
        words = wd;
        this.priceOrigin = priceOrigin;
        this.isContinuousSend = isContinuousSend;
        this.numForBaoji = numForBaoji;
        this.freeNum = freeNum;
        this.privilege = privilege;
        this.anim_combo = anim_combo;
        this.resource_md5 = resource_md5;
        this.resource_road = resource_road;
        this.anim_resource = anim_resource;
    }
    /**
     * A null argument gives an empty Gift whose nested fields, including anim_combo, are null.
     */
    public static Gift giftFromJce(EVBEBEX.Gift g){
        Gift q = new Gift();
        if(g == null)
            return q;
        q.giftID = g.giftID;
        q.name = g.name;
        q.price = g.price;
        q.score = g.score;
        q.picture = g.picture;
        q.logo = g.logo;
        q.resource = g.resource;
        q.waitTime = g.waitTime;
        q.sendLimit = g.sendLimit;
        q.words = g.words;
        q.priceOrigin = g.priceOrigin;
        q.isContinuousSend = g.isContinuousSend;
        q.numForBaoji = g.numForBaoji;
        q.freeNum = g.freeNum;
        q.bitflag = g.bitflag;
        // g.privilege is passed as is, possibly null; Privilege.privilegeFromJce decides what that
        // yields.
        q.privilege = Privilege.privilegeFromJce(g.privilege);
        // A null source list leaves anim_combo null, but a non-null list always produces a new
        // list, which may be empty.
        if(g.anim_combo != null)
        {
            ArrayList<ComboAnimation> animCombo = new ArrayList<ComboAnimation>();
            int size = g.anim_combo.size();
            for(int i=0; i< size; i++)
            {
                EVBEBEX.ComboAnimation animJce = g.anim_combo.get(i);
                // Null entries are dropped, so the result can be shorter than the source. For
                // example, a source of [a, null, b] gives two converted entries, and indices no
                // longer line up with the source.
                if(animJce != null)
                {
                    animCombo.add(ComboAnimation.comboAnimationFromJce(animJce));
                }
            }
            q.anim_combo = animCombo;
        }
        q.resource_md5 = g.resource_md5;
        q.resource_road = g.resource_road;
        // g.anim_resource may be null here; Resource.resourceFromJce decides how that case is
        // handled.
        q.anim_resource = Resource.resourceFromJce(g.anim_resource);
        q.stocknum = g.stocknum;
        q.isBdGift = g.isBdGift;
        q.isMoneyComment = g.isMoneyComment;
        return q;
    }

    /**
     * Mirrors giftFromJce field for field, converting nested objects with the matching toJce
     * helpers.
     */
    public static EVBEBEX.Gift giftToJce(Gift g){
        EVBEBEX.Gift q = new EVBEBEX.Gift();
        if(g == null)
            return q;
        q.giftID = g.giftID;
        q.name = g.name;
        q.price = g.price;
        q.score = g.score;
        q.picture = g.picture;
        q.logo = g.logo;
        q.resource = g.resource;
        q.waitTime = g.waitTime;
        q.sendLimit = g.sendLimit;
        q.words = g.words;
        q.priceOrigin = g.priceOrigin;
        q.isContinuousSend = g.isContinuousSend;
        q.numForBaoji = g.numForBaoji;
        q.freeNum = g.freeNum;
        q.bitflag = g.bitflag;
        q.privilege = Privilege.privilegeToJce(g.privilege);
        if(g.anim_combo != null)
        {
            ArrayList<EVBEBEX.ComboAnimation> animCombo = new ArrayList<EVBEBEX.ComboAnimation>();
            int size = g.anim_combo.size();
            for(int i=0; i< size; i++)
            {
                ComboAnimation tmpAnim = g.anim_combo.get(i);
                // Null entries are skipped here too, so a list with nulls comes back shorter after
                // conversion.
                if(tmpAnim != null)
                {
                    animCombo.add(ComboAnimation.comboAnimationToJce(tmpAnim));
                }
            }
            q.anim_combo = animCombo;
        }
        q.resource_md5 = g.resource_md5;
        q.resource_road = g.resource_road;
        q.anim_resource = Resource.resourceToJce(g.anim_resource);
        q.stocknum = g.stocknum;
        q.isBdGift = g.isBdGift;
        q.isMoneyComment = g.isMoneyComment;
        return q;
    }

    @Override
    public String toString()
    {
        // Prints only giftID, anim_resource and resource, each on its own line; anim_resource is
        // printed through its own toString.
        return "[id="+giftID+",\nanim_resource="+anim_resource
                +",\nresource="+resource+"]";
    }

}
