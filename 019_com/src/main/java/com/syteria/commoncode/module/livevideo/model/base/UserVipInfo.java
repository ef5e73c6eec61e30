/*
 * Carries a user's VIP levels as a parcelable model and converts it to and from
 * NS_COMM_VIP_GROWTH.UserVipInfo by copying the seven fields one by one in each direction.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class UserVipInfo implements SmartParcelable {
    @NeedParcel
    public  String strUid;//用户uid
    @NeedParcel
    public  int iUserType;//用户类型
    @NeedParcel
    public  int iVip; //VIP等级
    @NeedParcel
    public  int iYearVip;//年费VIP等级
    @NeedParcel
    public  int iSuperVip;//超级VIP等级
    @NeedParcel
    public  int iSSuperVip;//超超VIP等级
    @NeedParcel
    public  int iMaxVipType; //最大VIP等级

    /**
     * Never returns null: a null jceObj yields a fresh instance with strUid null and every int 0,
     * so callers can read fields without a null check.
     */
    public static UserVipInfo UserVipInfoFromJce(NS_COMM_VIP_GROWTH.UserVipInfo jceObj){
        UserVipInfo vipInfo = new UserVipInfo();
        if (jceObj != null){
            vipInfo.strUid = jceObj.strUid;
            vipInfo.iUserType = jceObj.iUserType;
            vipInfo.iVip = jceObj.iVip;
            vipInfo.iYearVip = jceObj.iYearVip;
            vipInfo.iSuperVip = jceObj.iSuperVip;
            vipInfo.iSSuperVip = jceObj.iSSuperVip;
            vipInfo.iMaxVipType = jceObj.iMaxVipType;
        }
        return vipInfo;
    }

    /**
     * Mirrors UserVipInfoFromJce field for field; a field added to one type must be added to both
     * methods, or it is silently dropped on a round trip.
     */
    public static NS_COMM_VIP_GROWTH.UserVipInfo UserVipInfoToJce(UserVipInfo vipInfo){
        NS_COMM_VIP_GROWTH.UserVipInfo jceObj = new NS_COMM_VIP_GROWTH.UserVipInfo();
        if (vipInfo != null){
            jceObj.strUid = vipInfo.strUid;
            jceObj.iUserType = vipInfo.iUserType;
            jceObj.iVip = vipInfo.iVip;
            jceObj.iYearVip = vipInfo.iYearVip;
            jceObj.iSuperVip = vipInfo.iSuperVip;
            jceObj.iSSuperVip = vipInfo.iSSuperVip;
            jceObj.iMaxVipType = vipInfo.iMaxVipType;
        }
        return jceObj;
    }
}
