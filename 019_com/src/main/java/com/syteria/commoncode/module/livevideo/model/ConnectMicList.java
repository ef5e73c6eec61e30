/*
 * Wraps a list of connect-mic entries and builds it from EVBEBEX.ConnectMicList.
 */
package com.syteria.commoncode.module.livevideo.model;

import com.syteria.commoncode.module.livevideo.model.base.ConnectMicItem;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class ConnectMicList implements SmartParcelable{

    @NeedParcel
    public ArrayList<ConnectMicItem> connectMicItems = new ArrayList<ConnectMicItem>();

    /**
     * Returns null rather than an empty model when the input is null or its list is null or empty.
     * Otherwise it converts each entry in order through ConnectMicItem.fromJce, including null
     * entries.
     */
    public static ConnectMicList fromJce(final EVBEBEX.ConnectMicList connectMicList){
        ConnectMicList model = null;
        if(connectMicList != null && connectMicList.connectMicItems != null && !connectMicList.connectMicItems.isEmpty()){
            model = new ConnectMicList();
            for(EVBEBEX.ConnectMicItem item : connectMicList.connectMicItems){
                model.connectMicItems.add(ConnectMicItem.fromJce(item));
            }
        }
        return model;
    }
}
