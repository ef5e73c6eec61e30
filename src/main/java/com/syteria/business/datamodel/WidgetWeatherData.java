package com.syteria.business.datamodel;

import java.util.ArrayList;

/**
 * The weather that the cover's weather widget shows: kind of weather, day or night, current
 * temperature, PM2.5 (-1 when unknown), date, city and the days ahead. updateTime is when it was
 * received and cacheTime how long it serves (both in seconds).
 */
public class WidgetWeatherData {
    public int weather;
    public int dayTime;
    public int tempCurr;
    public int pm25 = -1;
    public String date;
    public String city;
    public String summary;
    public String bgUrl;
    public int updateTime;
    public long cacheTime;
    public ArrayList<Forcast> forecastList = new ArrayList<Forcast>();

    /** One day ahead: high and low temperature, weather code, wind and humidity. */
    public static class Forcast {
        public int high;
        public int low;
        public int code;
        public int wind;
        public int humidity;
        /** The day, in seconds. */
        public int time;
    }
}
