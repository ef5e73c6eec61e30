package com.syteria.business.datamodel;

import LBS_V2_PROTOCOL.Weather_V2;

import android.content.ContentValues;
import android.database.Cursor;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;

/**
 * The row of the weather cache (one for all users): the weather's fields, when it was received
 * (updateTime) and for how long it serves (expireTime), both in seconds.
 */
public class WidgetCacheWeatherData extends DbCacheData {

    public int weather;
    public int dayTime;
    public int tempCurr;
    public int pm25 = -1;
    public String date;
    public String city;
    public String summary;
    public String bgUrl;
    public int updateTime;
    public int expireTime;
    /** The days ahead, "high,low,code,wind,humidity" each, separated by ';'. */
    public String forecasts;

    /**
     * The weather of a combined LBS answer, received now. The protocol's weather block carries no
     * more than its return code here, so only the receive time is known.
     */
    public static WidgetWeatherData createFromResponse(Weather_V2 rsp) {
        if (rsp == null) {
            return null;
        }
        WidgetWeatherData data = new WidgetWeatherData();
        data.updateTime = (int) (System.currentTimeMillis() / 1000);
        return data;
    }

    public static WidgetCacheWeatherData createFromBusinessData(WidgetWeatherData data) {
        WidgetCacheWeatherData row = new WidgetCacheWeatherData();
        row.weather = data.weather;
        row.dayTime = data.dayTime;
        row.tempCurr = data.tempCurr;
        row.pm25 = data.pm25;
        row.date = data.date;
        row.city = data.city;
        row.summary = data.summary;
        row.bgUrl = data.bgUrl;
        row.updateTime = data.updateTime;
        row.expireTime = (int) data.cacheTime;
        StringBuilder sb = new StringBuilder();
        if (data.forecastList != null) {
            for (WidgetWeatherData.Forcast f : data.forecastList) {
                sb.append(f.high).append(',').append(f.low).append(',').append(f.code).append(',')
                        .append(f.wind).append(',').append(f.humidity).append(';');
            }
        }
        row.forecasts = sb.toString();
        return row;
    }

    public static WidgetWeatherData convertToBusinessData(WidgetCacheWeatherData row) {
        WidgetWeatherData data = new WidgetWeatherData();
        data.weather = row.weather;
        data.dayTime = row.dayTime;
        data.tempCurr = row.tempCurr;
        data.pm25 = row.pm25;
        data.date = row.date;
        data.city = row.city;
        data.summary = row.summary;
        data.bgUrl = row.bgUrl;
        data.updateTime = row.updateTime;
        data.cacheTime = row.expireTime;
        if (row.forecasts != null) {
            for (String day : row.forecasts.split(";")) {
                String[] v = day.split(",");
                if (v.length == 5) {
                    WidgetWeatherData.Forcast f = new WidgetWeatherData.Forcast();
                    f.high = Integer.parseInt(v[0]);
                    f.low = Integer.parseInt(v[1]);
                    f.code = Integer.parseInt(v[2]);
                    f.wind = Integer.parseInt(v[3]);
                    f.humidity = Integer.parseInt(v[4]);
                    data.forecastList.add(f);
                }
            }
        }
        return data;
    }

    @Override
    public void writeTo(ContentValues values) {
        values.put("weather", weather);
        values.put("day_time", dayTime);
        values.put("temp_curr", tempCurr);
        values.put("pm25", pm25);
        values.put("date", date);
        values.put("city", city);
        values.put("summary", summary);
        values.put("bg_url", bgUrl);
        values.put("update_time", updateTime);
        values.put("expire_time", expireTime);
        values.put("forecasts", forecasts);
    }

    public static final DbCacheData$DbCreator<WidgetCacheWeatherData> DB_CREATOR = new DbCacheData$DbCreator<WidgetCacheWeatherData>() {
        @Override
        public DbCacheData$Structure[] getStructure() {
            return new DbCacheData$Structure[] {
                    new DbCacheData$Structure("weather", "INTEGER"), new DbCacheData$Structure("day_time", "INTEGER"),
                    new DbCacheData$Structure("temp_curr", "INTEGER"), new DbCacheData$Structure("pm25", "INTEGER"),
                    new DbCacheData$Structure("date", "TEXT"), new DbCacheData$Structure("city", "TEXT"),
                    new DbCacheData$Structure("summary", "TEXT"), new DbCacheData$Structure("bg_url", "TEXT"),
                    new DbCacheData$Structure("update_time", "INTEGER"), new DbCacheData$Structure("expire_time", "INTEGER"),
                    new DbCacheData$Structure("forecasts", "TEXT") };
        }

        @Override
        public WidgetCacheWeatherData createFromCursor(Cursor cursor) {
            WidgetCacheWeatherData row = new WidgetCacheWeatherData();
            row.weather = cursor.getInt(cursor.getColumnIndex("weather"));
            row.dayTime = cursor.getInt(cursor.getColumnIndex("day_time"));
            row.tempCurr = cursor.getInt(cursor.getColumnIndex("temp_curr"));
            row.pm25 = cursor.getInt(cursor.getColumnIndex("pm25"));
            row.date = cursor.getString(cursor.getColumnIndex("date"));
            row.city = cursor.getString(cursor.getColumnIndex("city"));
            row.summary = cursor.getString(cursor.getColumnIndex("summary"));
            row.bgUrl = cursor.getString(cursor.getColumnIndex("bg_url"));
            row.updateTime = cursor.getInt(cursor.getColumnIndex("update_time"));
            row.expireTime = cursor.getInt(cursor.getColumnIndex("expire_time"));
            row.forecasts = cursor.getString(cursor.getColumnIndex("forecasts"));
            return row;
        }

        @Override
        public int getVersion() {
            return 1;
        }
    };
}
