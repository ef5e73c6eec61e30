/*
 * Turns EVBEBEX.AnimEffectTab records into parcelable tabs, each with an id, key, name, new-flag
 * and its list of LiveVideoAnimEffect entries. The single-record and list converters follow the
 * same null handling as those of LiveVideoMedalAnimEffect.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import EVBEBEX.AnimEffectTab;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class LiveVideoVecAnimTab implements SmartParcelable {
    @NeedParcel
    public int tabId;
    @NeedParcel
    public String tabKey = "";
    @NeedParcel
    public String tabName = "";
    @NeedParcel
    public int iHasNewFlag;
    /**
     * Null unless vecAnimTabFromJce was given a non-null record; that path stores whatever
     * LiveVideoAnimEffect.animEffectFromJce returns.
     */
    @NeedParcel
    public ArrayList<LiveVideoAnimEffect> vecAnim = null;

    public LiveVideoVecAnimTab() {

    }

    public static LiveVideoVecAnimTab vecAnimTabFromJce(AnimEffectTab jceData) {
        LiveVideoVecAnimTab dataInstance = new LiveVideoVecAnimTab();
        if (jceData != null) {
            dataInstance.tabId = jceData.tabId;
            dataInstance.tabKey = jceData.tabKey;
            dataInstance.tabName = jceData.tabName;
            dataInstance.iHasNewFlag = jceData.iHasNewFlag;
            dataInstance.vecAnim = LiveVideoAnimEffect.animEffectFromJce(jceData.vecAnim);
        }

        return dataInstance;
    }


    /**
     * A null list gives an empty list. Null elements become default tabs: tabId 0, empty key and
     * name, and null vecAnim.
     */
    public static ArrayList<LiveVideoVecAnimTab> vecAnimTabFromJce(ArrayList<AnimEffectTab> jceData) {
        ArrayList<LiveVideoVecAnimTab> dataInstance = new ArrayList<LiveVideoVecAnimTab>();
        if (jceData != null) {
            for (int i = 0; i < jceData.size(); ++i) {
                dataInstance.add(vecAnimTabFromJce(jceData.get(i)));
            }
        }

        return dataInstance;
    }
}
