package unnamed;

import android.os.Message;

import com.syteria.util.POIUtil;
import com.tencent.lbsapi.QLBSNotification;

/**
 * Receives the end of a location attempt that POIUtil started: keeps the device data of a found
 * location as the util's raw data, stops locating, and tells the util's handler, with the
 * request type (GET_GEOINFO, REFRESH_POILIST, GET_MORE_POILIST) as what and the result as arg1.
 */
public class LocationListener implements QLBSNotification {
    private final POIUtil util;

    public LocationListener(POIUtil util) {
        this.util = util;
    }

    public void onLocationNotification(int result) {
        if (result == 1 && this.util.locationService != null) {
            this.util.rawData = this.util.locationService.getDeviceData();
        } else {
            this.util.rawData = null;
        }
        if (this.util.locationService != null) {
            this.util.locationService.stopLocation();
        }
        if (this.util.handler != null) {
            Message msg = Message.obtain(this.util.handler, this.util.requestType, result, this.util.pageSize, this.util.rawData);
            this.util.handler.sendMessage(msg);
        }
    }
}
