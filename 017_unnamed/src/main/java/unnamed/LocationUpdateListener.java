/*
 * Location listener that copies a fix into a LocationInfo. When that info still lacks location or
 * weather data, it constructs LocInfo and WeatherInfo objects for it. The four int arguments go
 * straight to the superclass. Status updates are only logged, and detailed-address updates are
 * ignored.
 */
package unnamed;

import com.tencent.map.lbsapi.api.SOSOMapLBSApiListener;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;
import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.util.LocInfo;
import com.tencent.zebra.util.LocationInfo;
import com.tencent.zebra.util.WeatherInfo;

public class LocationUpdateListener extends SOSOMapLBSApiListener {
    final LocationInfo locationInfo;

    public LocationUpdateListener(LocationInfo locInfo, int reqType, int geoType, int level, int delay) {
        super(reqType, geoType, level, delay);

        this.locationInfo = locInfo;
    }

    @Override
    public void onLocationDataUpdate(byte[] detailedAddr) {

    }

    @Override
    public void onStatusUpdate(int status) {
        String statusText = null;
        switch (status) {
            case 4:
                statusText = "Wifi Enabled";
                break;
            case 3:
                statusText = "Wifi Disabled";
                break;
            case 2:
                statusText = "Gps Enabled";
                break;
            case 1:
                statusText = "Gps Disabled";
                break;
        }
        QLog.i("dbg", "***dbg***: strState=" + statusText);
        QLog.d("zebra", "LocationInfo>>> onStatusUpdate strState = " + statusText);
    }

    @Override
    public void onLocationUpdate(SOSOMapLBSApiResult locRes) {
        QLog.d("zebra", "LocationInfo>>> onLocationUpdate.");

        boolean isNull = false;
        // A null result is only logged, and the stored fix stays as it was.
        if (locRes == null)
            isNull = true;

        QLog.d("zebra", "LocationInfo>>> locRes == null ? " + isNull);
        if (!isNull) {
            QLog.d("zebra", "LocationInfo>>> locRes = " + locRes.toString());
            // Results whose isMars flag is false are logged but not stored.
            if (locRes.isMars) {
                locationInfo.longitude = locRes.Longitude;
                locationInfo.latitude = locRes.Latitude;
                locationInfo.altitude = locRes.Altitude;
                locationInfo.accuracy = locRes.Accuracy;
                try {
                    // hasLocation and hasWeather are checked separately, so a fix can create only
                    // the WeatherInfo when location data already exists. Neither new object is
                    // kept in a field here.
                    if (!locationInfo.hasLocation)
                        new LocInfo(LocationInfo._access$000(locationInfo), LocationInfo._access$100(locationInfo), null);
                    if (!locationInfo.hasWeather)
                        new WeatherInfo(LocationInfo._access$000(locationInfo), LocationInfo._access$100(locationInfo));
                } catch (Exception e) {
                    QLog.e("zebra", "LocationInfo>>> Loc Info Get Fail!!! ", e);
                    QLog.i("dbg", "dbg Loc Info Get Fail!!!");
                }
            }
        }
    }
}
