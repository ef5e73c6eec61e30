/*
 * Describes an animation effect for parcelling and builds it from the EVBEBEX AnimEffect wire
 * type, either one at a time or as a list. The list overload calls the single converter for each
 * element. The single converter hands the nested animation to Resource.resourceFromJce.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import EVBEBEX.AnimEffect;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class LiveVideoAnimEffect implements SmartParcelable {

    /**
     * The String fields start as empty strings, so a default-constructed effect has no null text;
     * the converter then overwrites them with whatever the wire object holds.
     */
    @NeedParcel
    public String animEffectID = "";                     ///特效ID

    @NeedParcel
    public String name = "";                            ///特效名称

    @NeedParcel
    public String logo = "";                            ///特效图标URL

    @NeedParcel
    public Resource animation = null;                          ///动画协议对象

    @NeedParcel
    public String minVer = "";                        ///播放该特效所需的最小版本号格式位A.B.C.D

    public LiveVideoAnimEffect(){}

    public LiveVideoAnimEffect(String animEffectID, String name, String logo, Resource animation, String minVer) {
        this.animEffectID = animEffectID;
        this.name = name;
        this.logo = logo;
        this.animation = animation;
        this.minVer = minVer;
    }

    /**
     * A null input returns the empty-string defaults with animation null. The wire field names
     * differ in case (AnimEffectID, MinVer). For a non-null input, animation is never null,
     * because resourceFromJce returns an object even for a null wire resource.
     */
    public static LiveVideoAnimEffect animEffectFromJce(AnimEffect jceData){

        LiveVideoAnimEffect instance = new LiveVideoAnimEffect();
        if (jceData != null){

            instance.animEffectID = jceData.AnimEffectID;
            instance.name = jceData.name;
            instance.logo = jceData.logo;
            instance.animation = Resource.resourceFromJce(jceData.animation);
            instance.minVer = jceData.MinVer;
        }
        return instance;
    }

    /**
     * Never returns null: a null input gives an empty list. Null elements are not skipped; each
     * one becomes a default-valued effect, so the output size always equals the input size.
     */
    public static ArrayList<LiveVideoAnimEffect> animEffectFromJce(ArrayList<AnimEffect> animEffects) {

        ArrayList<LiveVideoAnimEffect> instance = new ArrayList<>();
        if (animEffects != null) {
            for (int i = 0; i < animEffects.size(); i++) {
                instance.add(animEffectFromJce(animEffects.get(i)));
            }
        }

        return instance;
    }

}
