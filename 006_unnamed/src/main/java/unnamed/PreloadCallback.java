/*
 * GPS callback that prefetches only what is missing: it collects one bit per stale item and sends
 * one geo and POI request. That request has no handler, so the reply reaches no caller directly.
 * Bit 0x2 means no POI cache for gps, 0x1 means no geo record for the current cell, and 0x4 means
 * the weather is missing or outdated. LbsReporter gets 3 or 4 for the POI check and 5 or 6 for the
 * weather check.
 */
package unnamed;

import LBS_V2_PROTOCOL.GPS_V2;

import com.syteria.app.QZoneAppInterface;
import com.syteria.business.datamodel.WidgetWeatherData;
import com.syteria.business.lbs.GeoCacheRecord;
import com.syteria.business.lbs.LbsReporter;
import com.syteria.business.lbs.LbsUtils;
import com.syteria.business.lbs.PoiListCacheRecord;
import com.syteria.business.lbs.QZoneLbsCache$GetGpsCallback;
import com.syteria.business.lbs.QZoneLbsGeoCache;
import com.syteria.business.service.QzoneLbsService;
import com.syteria.business.service.QzoneWidgetService;

public class PreloadCallback implements QZoneLbsCache$GetGpsCallback {
    final QzoneLbsService service;
    final int requestType;

    public PreloadCallback(final QzoneLbsService service, final int requestType) {
        this.service = service;
        this.requestType = requestType;
    }

    @Override
    public void onGpsResult(final boolean succeeded, final GPS_V2 gps, final int code, final int type) {
        final PoiListCacheRecord poiListRecord = this.service.lbsCache.findPoiCache(gps);
        final int cellId = LbsUtils.getCellId(QZoneAppInterface.getAppContext());
        final GeoCacheRecord geoRecord = QZoneLbsGeoCache.getInstance().getRecord(cellId);
        final WidgetWeatherData weather = this.service.getWeather(true, false, false);
        int flags;
        if (poiListRecord == null) {
            flags = 2;
            LbsReporter.getInstance().reportCacheHit(4);
        }
        else {
            LbsReporter.getInstance().reportCacheHit(3);
            flags = 0;
        }
        int needFlags = flags;
        if (geoRecord == null) {
            needFlags = (flags | 0x1);
        }
        if (weather == null || QzoneWidgetService.needUpdateWidget(0, weather, false)) {
            needFlags |= 0x4;
            LbsReporter.getInstance().reportCacheHit(6);
        }
        else {
            LbsReporter.getInstance().reportCacheHit(5);
        }
        // For example, POI cached, geo record missing and weather fresh give needFlags 0x1, so a
        // request is sent; with everything cached the value is 0 and no request goes out.
        if (needFlags > 0) {
            this.service.sendGeoAndPoiRequest(null, gps, QzoneLbsService.getGeoCacheByCell(this.service.lbsCache.getCells()), this.service.lbsCache.getCells(), this.service.lbsCache.getWifis(), 0, -1, this.requestType, needFlags);
            return;
        }
        // This method clears the preloading flag only here, not on the request path.
        this.service.preloading = false;
    }
}
