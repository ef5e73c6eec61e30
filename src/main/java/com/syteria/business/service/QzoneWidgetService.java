package com.syteria.business.service;

import android.text.TextUtils;

import com.syteria.business.datamodel.WidgetWeatherData;

/**
 * The widget shown on the zone's feed cover. Its widget requests go to the zone's server, which
 * is not rebuilt, so it holds no widget data yet.
 */
public class QzoneWidgetService {

    /**
     * Widget data needs fetching again when there is none, when it has served longer than its cache
     * time (or was received "in the future"), or, with checkValidation, when it names no city.
     */
    public static boolean needUpdateWidget(int widgetType, WidgetWeatherData data, boolean checkValidation) {
        if (data == null) {
            return true;
        }
        int age = (int) (System.currentTimeMillis() / 1000) - data.updateTime;
        if (age < 0 || age > data.cacheTime) {
            return true;
        }
        return checkValidation && TextUtils.isEmpty(data.city);
    }
}
