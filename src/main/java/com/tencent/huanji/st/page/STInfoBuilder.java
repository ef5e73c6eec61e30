package com.tencent.huanji.st.page;

import android.content.Context;

import com.tencent.huanji.activity.BaseActivity;

/**
 * Makes the record of an action on a screen: the scene and slots come from the screen's page info
 * (a context that is no plug-in screen gives the defaults).
 */
public class STInfoBuilder {
    public static STInfoV2 buildSTInfo(Context context, int actionId) {
        if (context instanceof BaseActivity) {
            STPageInfo page = ((BaseActivity) context).getPageInfo();
            if (page != null) {
                String slot = page.slotId;
                if ((slot == null || "-1".equals(slot)) && page.tmpSlotId != null) {
                    slot = page.tmpSlotId;
                }
                return new STInfoV2(page.pageId, slot, page.prePageId, page.sourceSlot, actionId);
            }
        }
        return new STInfoV2(2000, "-1", 2000, "-1", actionId);
    }

    public static STInfoV2 build(Context context, int actionId) {
        return buildSTInfo(context, actionId);
    }

    public static STInfoV2 create(Context context, int actionId) {
        return buildSTInfo(context, actionId);
    }
}
