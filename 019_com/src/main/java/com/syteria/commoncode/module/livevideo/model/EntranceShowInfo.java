/*
 * Models the entrance broadcast data, made up of gift, rich message parts, rank, guard info, hat
 * URL and role, and fills it from EVBEBEX.EntranceShowInfo through fromJce.
 */
package com.syteria.commoncode.module.livevideo.model;

import com.syteria.commoncode.module.livevideo.model.base.Gift;
import com.syteria.commoncode.module.livevideo.model.base.RichMsg;
import com.syteria.commoncode.module.livevideo.model.base.SingleGuardInfo;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class EntranceShowInfo implements SmartParcelable {
    @NeedParcel
    public boolean has_entrance_show_info = false;    //是否有入场播报

    @NeedParcel
    public Gift gift = null;    //礼物信息

    @NeedParcel
    public ArrayList<RichMsg> msg;

	@NeedParcel
	public int rank;

    @NeedParcel
    public SingleGuardInfo singleGuardInfo;
    @NeedParcel
    public String hatUrl;
    @NeedParcel
    public int role;

    public EntranceShowInfo() {
    }

    /**
     * Does not set hatUrl or role, which keep null and 0; only fromJce fills those.
     */
    public EntranceShowInfo(boolean has_entrance_show_info, Gift gift, ArrayList<RichMsg> msg, int rank, final SingleGuardInfo singleGuardInfo) {
        this.has_entrance_show_info = has_entrance_show_info;
        this.gift = gift;
        this.msg = msg;
		this.rank = rank;
        this.singleGuardInfo = singleGuardInfo;
    }

    /**
     * Returns null for a null input, so callers must check the result.
     */
    public static EntranceShowInfo fromJce(final EVBEBEX.EntranceShowInfo showInfo) {
        EntranceShowInfo entranceShowInfo = null;
        if (showInfo != null) {
            entranceShowInfo = new EntranceShowInfo();
            ArrayList<RichMsg> msg = null;
            // msg stays null, not empty, when the source list is null or empty; each element goes
            // through RichMsg.richMsgFromJce.
            if(showInfo.msg != null && !showInfo.msg.isEmpty()){
                msg = new ArrayList<RichMsg>();
                for(EVBEBEX.RichMsg richMsg : showInfo.msg){
                    msg.add(RichMsg.richMsgFromJce(richMsg));
                }
            }
            entranceShowInfo.has_entrance_show_info = showInfo.has_entrance_show_info;
            // Gift and guard info are passed to their converters even when they are null, so the
            // resulting values depend on those converters.
            entranceShowInfo.gift = Gift.giftFromJce(showInfo.gift);
            entranceShowInfo.msg = msg;
            entranceShowInfo.singleGuardInfo = SingleGuardInfo.fromJce(showInfo.guardInfo);
            // rank is taken from the field rank_level.
            entranceShowInfo.rank = showInfo.rank_level;
            entranceShowInfo.hatUrl = showInfo.hatUrl;
            entranceShowInfo.role = showInfo.role;
        }
        return entranceShowInfo;
    }
}
