package com.jalnovik.app.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A point of interest (the place a live show or mood is published from).
 */
public class PoiInfo {
    public String poiName;
    public GpsInfo gpsInfo;

    /** The place as JSON, for a publish request's extras. */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("poiName", poiName);
            if (gpsInfo != null) {
                json.put("latitude", gpsInfo.latitude);
                json.put("longtitude", gpsInfo.longtitude);
                json.put("altitude", gpsInfo.altitude);
                json.put("gpsType", gpsInfo.gpsType);
            }
        } catch (JSONException e) {
            // put() only throws for non-finite numbers; every value here is a string or an int
        }
        return json.toString();
    }
}
