package com.syteria.business.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.WidgetWeatherData;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QzoneGetWidgetInfoRequest;
import com.syteria.util.config.LocalConfig;

/**
 * The widget shown on the zone's feed cover. Its widget requests go to the zone's server as the
 * zone's other services send theirs (a QZoneTask on the business looper); the widget data it holds
 * is the weather that the location service keeps.
 */
public class QzoneWidgetService implements IQZoneServiceListener {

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

    /**
     * The data of a widget type as far as this client holds it: the weather that the location
     * service keeps (type 0); the constellation and lunar data come only from the zone's server,
     * so there is none. checkExpire drops outdated weather; updateAtNeeds asks for new weather.
     */
    public Object getWidgetData(int widgetType, boolean checkExpire, boolean updateAtNeeds, long uin) {
        if (widgetType == 0) {
            return QZoneBusinessService.getInstance().getLbsService().getWeather(checkExpire, false, updateAtNeeds);
        }
        return null;
    }

    /**
     * Asks the zone's server for a widget type's data; the answer reaches handler as
     * MSG_GET_WIDGET_FINISH (1000015), which the cover shows as its error when it failed.
     */
    public void requestWidgetData(Handler handler, int widgetType) {
        QZoneTask task = new QZoneTask(new QzoneGetWidgetInfoRequest(widgetType, ""), handler, this, widgetType);
        QZoneBusinessService.getInstance().getTaskManager().submit(task);
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        task.sendResult(task.createResult(1000015));
    }

    /** Whether the cover shows the widget for this user (the widget settings screen's switch). */
    public static boolean shouldShowWidget(Context context, long uin) {
        return LocalConfig.getBool4Uin("WidgetShow", true, uin);
    }

    public static void setShowWidget(Context context, boolean show, long uin) {
        LocalConfig.putBool4Uin("WidgetShow", show, uin);
    }

    /** The widget type this user picked: 0 weather, 1 constellation, 2 lunar calendar. */
    public static int getWidgetType(Context context, long uin) {
        return LocalConfig.getInt4Uin("WidgetType", 0, uin);
    }

    public static void setWidgetType(Context context, int type, long uin) {
        LocalConfig.putInt4Uin("WidgetType", type, uin);
    }

    /** The widget config screen's options, by key. */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return LocalConfig.getBool(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        LocalConfig.putBool(key, value);
    }

    public static int getInteger(Context context, String key) {
        return LocalConfig.getInt(key, 0);
    }

    public static void setInteger(Context context, String key, int value) {
        LocalConfig.putInt(key, value);
    }
}
