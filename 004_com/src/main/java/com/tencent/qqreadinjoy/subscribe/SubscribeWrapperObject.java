/*
 * Carries a row's data and its bind-time position as a view tag, so a click handler can get them
 * back.
 */
package com.tencent.qqreadinjoy.subscribe;

import com.tencent.qqreadinjoy.struct.Subscribe;
import com.tencent.qqreadinjoy.struct.SubscribeInfo;

public class SubscribeWrapperObject {

    //subscribe对象
    public Subscribe subscribe;
    //subscribeinfo对象
    public SubscribeInfo info;
    //item的位置
    public int position;

    /**
     * Leaves info null and position 0; the adapter here uses only the other constructor.
     */
    public SubscribeWrapperObject(Subscribe subscribe) {
        this.subscribe = subscribe;
    }

    public SubscribeWrapperObject(int position, SubscribeInfo info) {
        this.position = position;
        this.info = info;
    }
}
