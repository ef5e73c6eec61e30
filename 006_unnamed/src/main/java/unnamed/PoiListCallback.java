/*
 * GPS callback that delivers a POI list either from the location cache or through a geo and POI
 * request to the handler. A forced refresh or a non-empty keyword always goes to the network,
 * without touching the cache or reporting. Otherwise the POI cache for gps decides, and
 * LbsReporter records a hit as 3 and a miss as 4.
 */
package unnamed;

import LBS_V2_PROTOCOL.GPS_V2;

import android.os.Handler;
import android.text.TextUtils;

import com.syteria.business.lbs.LbsReporter;
import com.syteria.business.lbs.PoiListCacheRecord;
import com.syteria.business.lbs.QZoneLbsCache$GetGpsCallback;
import com.syteria.business.service.QzoneLbsService;
import com.syteria.component.util.QZLog;

public class PoiListCallback implements QZoneLbsCache$GetGpsCallback {
    final QzoneLbsService service;
    final boolean forceRefresh;
    final String keyword;
    final Handler handler;
    final int requestType;
    final int pageSize;

    public PoiListCallback(final QzoneLbsService service, final boolean forceRefresh, final String keyword, final Handler handler, final int requestType, final int pageSize) {
        this.service = service;
        this.forceRefresh = forceRefresh;
        this.keyword = keyword;
        this.handler = handler;
        this.requestType = requestType;
        this.pageSize = pageSize;
    }

    @Override
    public void onGpsResult(final boolean succeeded, final GPS_V2 gps, final int code, final int type) {
        if (this.forceRefresh || !TextUtils.isEmpty(this.keyword)) {
            // getNeedFlags(gps) | 0x2 always sets the 0x2 bit on top of the service's flags, so
            // 0x4 becomes 0x6; the same value is used on every request path.
            this.service.sendGeoAndPoiRequest(this.handler, gps, QzoneLbsService.getGeoCacheByCell(this.service.lbsCache.getCells()), this.service.lbsCache.getCells(), this.service.lbsCache.getWifis(), type, this.requestType, this.pageSize, this.service.getNeedFlags(gps) | 0x2);
            return;
        }
        if (gps != null && this.service.lbsCache.findPoiCache(gps) != null) {
            final PoiListCacheRecord record = this.service.lbsCache.findPoiCache(gps);
            // A record counts as a hit only if it has a non-empty poiList and a geoInfo; a partial
            // record is treated as a miss.
            if (record != null && record.poiList != null && record.poiList.size() > 0 && record.geoInfo != null) {
                QZLog.i("QZLog", "POI缓存命中! Count:" + record.poiList.size());
                // Answers from the record through the service, without sending a request.
                this.service.notifyPoiListFromCache(this.handler, record, this.requestType);
                LbsReporter.getInstance().reportCacheHit(3);
                return;
            }
            this.service.sendGeoAndPoiRequest(this.handler, gps, QzoneLbsService.getGeoCacheByCell(this.service.lbsCache.getCells()), this.service.lbsCache.getCells(), this.service.lbsCache.getWifis(), type, this.requestType, this.pageSize, this.service.getNeedFlags(gps) | 0x2);
            LbsReporter.getInstance().reportCacheHit(4);
            return;
        }
        // Reached when gps is null or no cache record matches it.
        this.service.sendGeoAndPoiRequest(this.handler, gps, QzoneLbsService.getGeoCacheByCell(this.service.lbsCache.getCells()), this.service.lbsCache.getCells(), this.service.lbsCache.getWifis(), type, this.requestType, this.pageSize, this.service.getNeedFlags(gps) | 0x2);
        LbsReporter.getInstance().reportCacheHit(4);
    }
}
