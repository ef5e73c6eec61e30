package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/**
 * A privilege gift's level: only a sender whose privilege is at least privilege_type may send it.
 */
public class Privilege implements SmartParcelable {

    @NeedParcel
    public int privilege_type;

    public Privilege() {
    }

    /** A null source gives null, so a gift without a privilege stays without one. */
    public static Privilege privilegeFromJce(EVBEBEX.Privilege jceData) {
        if (jceData == null) {
            return null;
        }
        Privilege instance = new Privilege();
        instance.privilege_type = jceData.privilege_type;
        return instance;
    }

    public static EVBEBEX.Privilege privilegeToJce(Privilege data) {
        if (data == null) {
            return null;
        }
        EVBEBEX.Privilege instance = new EVBEBEX.Privilege();
        instance.privilege_type = data.privilege_type;
        return instance;
    }
}
