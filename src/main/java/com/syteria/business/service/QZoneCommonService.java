package com.syteria.business.service;

import android.os.Handler;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.result.QZoneResult;

/**
 * Feed work that belongs to no single feed list. loadFeed looks one feed up by its keys in the
 * active and then the passive feed list (memory first, then their database caches) and hands it to
 * the handler: a successful result carries the feed, a failed one means no list holds it.
 */
public class QZoneCommonService {
    /** The what of the result that loadFeed sends. */
    public static final int TASK_TYPE_LOAD_FEED = 0;

    public void loadFeed(Handler handler, String feedKey, String uniKey) {
        QZoneBusinessService business = QZoneBusinessService.getInstance();
        QZoneFeedService[] services = { business.getFeedService(3), business.getPassiveFeedService() };
        BusinessFeedData feed = null;
        for (int i = 0; feed == null && i < services.length; i++) {
            feed = services[i].findFeed(null, feedKey, false);
            if (feed == null) {
                feed = services[i].findFeed(null, uniKey, false);
            }
        }
        QZoneResult result = new QZoneResult(TASK_TYPE_LOAD_FEED);
        result.setSuccess(feed != null);
        result.setData(feed);
        result.sendToHandler(handler);
    }
}
