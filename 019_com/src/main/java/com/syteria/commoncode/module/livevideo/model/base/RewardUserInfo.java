/*
 * Holds one reward-list entry built from the ZALMEFEN wire type, with the nested user converted by
 * User.userFromJce.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class RewardUserInfo implements SmartParcelable {

    @NeedParcel
    public User user;

    @NeedParcel
    public String icon;

    @NeedParcel
    public String desc;

    @NeedParcel
    public int rankNum;

    /**
     * info must be non-null; there is no guard, so a null argument throws NullPointerException at
     * the first field read. The wire field userInfo maps to user.
     */
    public static RewardUserInfo fromJce(ZALMEFEN.RewardUserInfo info) {
        RewardUserInfo result = new RewardUserInfo();
        result.user = User.userFromJce(info.userInfo);
        result.icon = info.icon;
        result.desc = info.desc;
        result.rankNum = info.rankNum;
        return result;
    }
}
