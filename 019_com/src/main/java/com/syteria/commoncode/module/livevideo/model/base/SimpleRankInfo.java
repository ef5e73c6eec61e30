/*
 * Holds one ranking entry copied from the EVBEBEX wire type for parcelling.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class SimpleRankInfo implements SmartParcelable {

    @NeedParcel
    public int iTypeDim = 0;         //0：总榜，1：周榜，2：日榜，3：时榜

    @NeedParcel
    public long uRank = 0;         //排名序号，从1开始，1表示第一名

    @NeedParcel
    public String sHatUrl = "";         //当iTypeDim表示日榜，且uRank表示前3名时有此字段

    /**
     * A null input returns the defaults: type 0, rank 0 and an empty hat URL. A rank of 0 lies
     * outside the 1-based range given in the field comment.
     */
    public static SimpleRankInfo fromJce(EVBEBEX.SimpleRankInfo info) {
        SimpleRankInfo ret = new SimpleRankInfo();
        if (info != null) {
            ret.iTypeDim = info.iTypeDim;
            ret.sHatUrl = info.sHatUrl;
            ret.uRank = info.uRank;
        }
        return ret;
    }
}
