/*
 * Holds one guard-list entry copied from the EVBEBEX wire type for parcelling.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class SingleGuardInfo implements SmartParcelable {

    @NeedParcel
	public String uid = "";
	
	@NeedParcel
	public int rank = 0;// 1：为白金榜（即守护主播） 2：为钻石榜（即前10守护） 3：为金榜（即第11至50名守护） 4：为银榜（即其余普通守护）
	
	@NeedParcel
	public String desc = "";			///守护声明文本,1为授予守护命名文本1 2为授予守护命名文本2
	
	@NeedParcel
	public String hatUrl = "";		///白金守护和钻石守护的勋章icon URL

    /**
     * Filled from the wire field growLevel.
     */
    @NeedParcel
	public int profileLevel = 0;//守护等级

    /**
     * Unlike the other converters shown here, returns null for a null input instead of a default
     * object, so callers must check the result.
     */
    public static SingleGuardInfo fromJce(EVBEBEX.SingleGuardInfo singleGuardInfo) {
        if (null != singleGuardInfo){
            SingleGuardInfo guardInfo = new SingleGuardInfo();
            guardInfo.desc = singleGuardInfo.desc;
            guardInfo.hatUrl = singleGuardInfo.hatUrl;
            guardInfo.uid = singleGuardInfo.uid;
            guardInfo.rank = singleGuardInfo.rank;
            guardInfo.profileLevel = singleGuardInfo.growLevel;
            return guardInfo;
        }

        return null;

    }
}
