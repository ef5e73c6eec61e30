/*
 * Carries four integer edge values, up, down, left and right, and copies them to and from
 * EVBEBEX.Location field by field. Each converter accepts null and returns a freshly constructed
 * object with nothing copied, so neither direction returns null.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class Location implements SmartParcelable {
    /*
    * @brief 位置
    * */

    @NeedParcel
    public int up;
    @NeedParcel
    public int down;
    @NeedParcel
    public int left;
    @NeedParcel
    public int right;

    public Location() {

    }

    /**
     * The argument order is up, down, left, right. All four are int, so swapping arguments
     * compiles and silently swaps edges.
     */
    public Location(int up, int down, int left, int right) {
        this.up = up;
        this.down = down;
        this.left = left;
        this.right = right;
    }

    public static Location LocationFromJce(EVBEBEX.Location jceData) {
        Location dataInstance = new Location();
        if (jceData != null) {
            dataInstance.up = jceData.up;
            dataInstance.down = jceData.down;
            dataInstance.left = jceData.left;
            dataInstance.right = jceData.right;
        }

        return dataInstance;
    }

    /**
     * Despite its name, jceData here is the model object; the returned value is the EVBEBEX wire
     * struct.
     */
    public static EVBEBEX.Location LocationToJce(Location jceData) {
        EVBEBEX.Location dataInstance = new EVBEBEX.Location();
        if (jceData != null) {
            dataInstance.up = jceData.up;
            dataInstance.down = jceData.down;
            dataInstance.left = jceData.left;
            dataInstance.right = jceData.right;
        }

        return dataInstance;
    }

    @Override
    public String toString() {
        return "Location{" +
                "up=" + up +
                ", down=" + down +
                ", left=" + left +
                ", right=" + right +
                '}';
    }
}
