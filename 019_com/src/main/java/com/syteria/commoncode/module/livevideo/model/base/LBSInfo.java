/*
 * Carries a location for parcelling and converts it to the EVBEBEX wire type; only the two
 * coordinates reach the wire form.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class LBSInfo implements SmartParcelable {

    @NeedParcel
    public double longitude;///定位坐标经度

    @NeedParcel
    public double latitude;///定位坐标纬度

    @NeedParcel
    public String lbs_id;///没在进房时获取的lbs_id

    public LBSInfo(){}

    public LBSInfo(double longitude, double latitude, String lbs_id) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.lbs_id = lbs_id;
    }

    /**
     * A null argument still yields an object, with both coordinates set to 900 instead of zero.
     * lbs_id is not copied either way.
     */
    public static EVBEBEX.LBSInfo LBSToJce(LBSInfo jceData){

        EVBEBEX.LBSInfo instance = new EVBEBEX.LBSInfo();
        if (jceData != null){

            instance.longitude = jceData.longitude;
            instance.latitude = jceData.latitude;
        }
        else {
            instance.longitude = 900;
            instance.latitude = 900;
        }
        return instance;
    }
}
