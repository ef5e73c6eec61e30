/*
 * GPS callback that builds a geo and POI request from the service's current cells and wifis and
 * sends it to the handler. The request carries the constant 1000015, the stored requestType and a
 * flag set. The flags depend on whether the cells already have a cached geo record: 5 without one,
 * 12 with one.
 */
package unnamed;

import LBS_V2_PROTOCOL.GPS_V2;
import LBS_V2_PROTOCOL.GeoInfo_V2;

import android.os.Handler;

import com.syteria.business.datamodel.LbsData;
import com.syteria.business.lbs.QZoneLbsCache$GetGpsCallback;
import com.syteria.business.service.QzoneLbsService;

public class GeoInfoCallback implements QZoneLbsCache$GetGpsCallback {
    final QzoneLbsService service;
    final Handler handler;
    final int requestType;

    public GeoInfoCallback(final QzoneLbsService service, final Handler handler, final int requestType) {
        this.service = service;
        this.handler = handler;
        this.requestType = requestType;
    }

    @Override
    public void onGpsResult(final boolean succeeded, final GPS_V2 gps, final int code, final int type) {
        int needFlags = 5;
        final GeoInfo_V2 geoCacheByCell = QzoneLbsService.getGeoCacheByCell(this.service.lbsCache.getCells());
        GPS_V2 requestGps = gps;
        if (geoCacheByCell != null) {
            needFlags = 12;
            // 900000000 marks an invalid coordinate; fall back to the cached position of the cell
            if (gps == null || gps.iLat == 900000000 || gps.iLon == 900000000) {
                final LbsData.QzoneGpsInfo gpsCacheByCell = QzoneLbsService.getGpsCacheByCell(this.service.lbsCache.getCells());
                requestGps = gps;
                if (gpsCacheByCell != null) {
                    requestGps = this.service.convertToGps(gpsCacheByCell);
                }
            }
        }
        this.service.sendGeoAndPoiRequest(this.handler, requestGps, geoCacheByCell, this.service.lbsCache.getCells(), this.service.lbsCache.getWifis(), type, 1000015, this.requestType, needFlags);
    }
}
