/*
 * Converts a gift's combo animation between this model and the EVBEBEX type, both ways. The nested
 * Resource goes through Resource's own converters.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/**
 * The animation a gift plays once combo_num of it have been sent in a row.
 */
public class ComboAnimation implements SmartParcelable {

    @NeedParcel
    public int combo_num;

    @NeedParcel
    public Resource animation;

    public ComboAnimation() {
    }

    public static ComboAnimation comboAnimationFromJce(EVBEBEX.ComboAnimation jceData) {
        ComboAnimation instance = new ComboAnimation();
        // A null source still gives a new object, with combo_num 0 and animation null; it does not
        // give null.
        if (jceData != null) {
            instance.combo_num = jceData.combo_num;
            instance.animation = Resource.resourceFromJce(jceData.animation);
        }
        return instance;
    }

    public static EVBEBEX.ComboAnimation comboAnimationToJce(ComboAnimation data) {
        EVBEBEX.ComboAnimation instance = new EVBEBEX.ComboAnimation();
        // A null model in the same way gives an empty EVBEBEX object rather than null.
        if (data != null) {
            instance.combo_num = data.combo_num;
            instance.animation = Resource.resourceToJce(data.animation);
        }
        return instance;
    }
}
