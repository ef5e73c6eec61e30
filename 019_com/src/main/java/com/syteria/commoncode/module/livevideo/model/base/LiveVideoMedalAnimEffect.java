/*
 * Converts EVBEBEX.AnimEffectBase records into parcelable medal animation effects, either one
 * record or a list. The nested animation is converted by ResourceBase.resourceBaseFromJce. A null
 * input gives an effect left at its initializers or an empty list, never null.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class LiveVideoMedalAnimEffect implements SmartParcelable {
    @NeedParcel
    public String animEffectID = "";
    @NeedParcel
    public String name = "";
    @NeedParcel
    public String logo = "";
    @NeedParcel
    public ResourceBase animation = null;
    @NeedParcel
    public String minVer = "";

    /**
     * Keeps the initializers, empty strings and a null animation, which is also what
     * animEffectFromJce returns for a null record.
     */
    public LiveVideoMedalAnimEffect() {

    }

    public LiveVideoMedalAnimEffect(String animEffectID, String name, String logo, ResourceBase animation, String minVer) {
        this.animEffectID = animEffectID;
        this.name = name;
        this.logo = logo;
        this.animation = animation;
        this.minVer = minVer;
    }


    public static LiveVideoMedalAnimEffect animEffectFromJce(EVBEBEX.AnimEffectBase jceData) {
        LiveVideoMedalAnimEffect dataInstance = new LiveVideoMedalAnimEffect();
        if (jceData != null) {
            dataInstance.animEffectID = jceData.AnimEffectID;
            dataInstance.name = jceData.name;
            dataInstance.logo = jceData.logo;
            dataInstance.animation = ResourceBase.resourceBaseFromJce(jceData.animation);
            dataInstance.minVer = jceData.MinVer;
        }

        return dataInstance;
    }


    /**
     * A null list yields an empty list. A null element becomes a default effect instead of being
     * skipped, so the output has the same size as the input.
     */
    public static ArrayList<LiveVideoMedalAnimEffect> animEffectFromJce(ArrayList<EVBEBEX.AnimEffectBase> jceData) {
        ArrayList<LiveVideoMedalAnimEffect> dataInstance = new ArrayList<LiveVideoMedalAnimEffect>();
        if (jceData != null) {
            for (int i = 0; i < jceData.size(); ++i) {
                dataInstance.add(animEffectFromJce(jceData.get(i)));
            }
        }

        return dataInstance;
    }
}
