/*
 * GPS callback that sends a POI info request for keyword within city, using the service's current
 * cells and wifis and the constant 3. The GPS result's code, not its type, goes into the request.
 * The succeeded flag is not consulted, so gps is forwarded as received.
 */
package unnamed;

import LBS_V2_PROTOCOL.GPS_V2;

import android.os.Handler;

import com.syteria.business.lbs.QZoneLbsCache$GetGpsCallback;
import com.syteria.business.service.QzoneLbsService;

public class PoiQueryCallback implements QZoneLbsCache$GetGpsCallback {
    final QzoneLbsService service;
    final Handler handler;
    final String keyword;
    final String city;
    final int requestType;

    public PoiQueryCallback(final QzoneLbsService service, final Handler handler, final String keyword, final String city, final int requestType) {
        this.service = service;
        this.handler = handler;
        this.keyword = keyword;
        this.city = city;
        this.requestType = requestType;
    }

    @Override
    public void onGpsResult(final boolean succeeded, final GPS_V2 gps, final int code, final int type) {
        this.service.sendPoiInfoRequest(this.handler, gps, this.service.lbsCache.getCells(), this.service.lbsCache.getWifis(), code, this.keyword, this.city, 3, this.requestType);
    }
}
