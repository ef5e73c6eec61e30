/*
 * GPS callback that sends a POI info request for keyword with no city and the constant 2, where
 * PoiQueryCallback passes a city and 3. Like that class, it forwards the result's code and gps as
 * received, together with the service's current cells and wifis.
 */
package unnamed;

import LBS_V2_PROTOCOL.GPS_V2;

import android.os.Handler;

import com.syteria.business.lbs.QZoneLbsCache$GetGpsCallback;
import com.syteria.business.service.QzoneLbsService;

public class PoiSearchCallback implements QZoneLbsCache$GetGpsCallback {
    final QzoneLbsService service;
    final Handler handler;
    final String keyword;
    final int requestType;

    public PoiSearchCallback(final QzoneLbsService service, final Handler handler, final String keyword, final int requestType) {
        this.service = service;
        this.handler = handler;
        this.keyword = keyword;
        this.requestType = requestType;
    }

    @Override
    public void onGpsResult(final boolean succeeded, final GPS_V2 gps, final int code, final int type) {
        this.service.sendPoiInfoRequest(this.handler, gps, this.service.lbsCache.getCells(), this.service.lbsCache.getWifis(), code, this.keyword, null, 2, this.requestType);
    }
}
