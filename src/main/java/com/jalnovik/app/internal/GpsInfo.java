package com.jalnovik.app.internal;

/**
 * A GPS fix as the app hands it to the live video plug-in: degrees times 1,000,000.
 */
public class GpsInfo {
    public int latitude;
    public int longtitude;
    public int altitude;
    public int gpsType;
}
