/*
 * GPS callback that answers from the geo cache when it can and otherwise sends a geo and POI
 * request. The cache is looked up by the cell id read from the app context, not by the scanned
 * cell list used for the request. A hit with a geoInfoRsp is posted to the handler as a successful
 * QZoneResult of requestType, and no request is made.
 */
package unnamed;

import LBS_V2_PROTOCOL.GPS_V2;

import android.os.Handler;

import com.syteria.app.QZoneAppInterface;
import com.syteria.business.lbs.GeoCacheRecord;
import com.syteria.business.lbs.LbsUtils;
import com.syteria.business.lbs.QZoneLbsCache$GetGpsCallback;
import com.syteria.business.lbs.QZoneLbsGeoCache;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QzoneLbsService;

public class GeoRequestCallback implements QZoneLbsCache$GetGpsCallback {
    final QzoneLbsService service;
    final int requestType;
    final Handler handler;
    final int maxCount;
    final int startIndex;

    public GeoRequestCallback(final QzoneLbsService service, final int requestType, final Handler handler, final int maxCount, final int startIndex) {
        this.service = service;
        this.requestType = requestType;
        this.handler = handler;
        this.maxCount = maxCount;
        this.startIndex = startIndex;
    }

    @Override
    public void onGpsResult(final boolean succeeded, final GPS_V2 gps, final int code, final int type) {
        final int cellId = LbsUtils.getCellId(QZoneAppInterface.getAppContext());
        final GeoCacheRecord geoRecord = QZoneLbsGeoCache.getInstance().getRecord(cellId);
        if (geoRecord != null && geoRecord.geoInfoRsp != null) {
            final QZoneResult qzoneResult = new QZoneResult(this.requestType);
            qzoneResult.setSuccess(true);
            qzoneResult.setData(geoRecord.geoInfoRsp);
            qzoneResult.sendTo(this.handler);
            return;
        }
        // A miss passes null for the cached geo info and forwards gps as received, along with
        // maxCount and startIndex.
        this.service.sendGeoAndPoiRequest(this.handler, gps, null, this.service.lbsCache.getCells(), this.service.lbsCache.getWifis(), type, this.requestType, this.maxCount, this.startIndex);
    }
}
