/*
 * Location callback for a QzoneLocationManager. It ends the locating state and measures the time
 * since the manager's startTime. On result 1 it copies GPS into gpsData and gathers cells and wifi
 * for the manager's locationListener. Any other result passes the elapsed time to
 * QzoneLocationManager.access$500. Location stops at the end in both cases.
 */
package unnamed;

import com.syteria.business.datamodel.LbsData;
import com.syteria.business.lbs.QzoneLocationManager;
import com.syteria.component.util.QZLog;
import com.tencent.lbsapi.QLBSNotification;
import com.tencent.lbsapi.model.CellInfo;
import com.tencent.lbsapi.model.GpsInfo;

import java.util.ArrayList;

public class LocationNotificationListener
  implements QLBSNotification
{
  final QzoneLocationManager manager;

  public LocationNotificationListener(QzoneLocationManager manager)
  {
    this.manager = manager;
  }

  public void onLocationNotification(int result)
  {
    this.manager.isLocating = false;
    long currentTimeMillis = System.currentTimeMillis();
    // The elapsed time is cast to int milliseconds; for example, startTime 1000 and a current time
    // of 1450 give 450.
    int timeCost = (int)(currentTimeMillis - this.manager.startTime);
    QZLog.i("QZLog", "LOCATION end location: " + currentTimeMillis + ", timeCost: " + timeCost);
    if (result == 1)
    {
      if (this.manager.lbsService != null)
      {
        GpsInfo gpsInfo = this.manager.lbsService.getGPS();
        // A fix whose lat or lon equals LbsData.GPS_DEFAULT_VALUE is skipped, so gpsData keeps its
        // earlier values while cells and wifi are still reported.
        if ((gpsInfo != null) && (gpsInfo.lat != LbsData.GPS_DEFAULT_VALUE) && (gpsInfo.lon != LbsData.GPS_DEFAULT_VALUE))
        {
          this.manager.gpsData.alt = gpsInfo.alt;
          this.manager.gpsData.lat = gpsInfo.lat;
          this.manager.gpsData.lon = gpsInfo.lon;
          this.manager.gpsData.eType = gpsInfo.eType;
          // Accuracy is truncated to int, so 12.8 becomes 12; with no accuracy it is 0.
          if (gpsInfo.hasAccuracy)
            this.manager.gpsData.accuracy = ((int)gpsInfo.accuracy);
          else
            this.manager.gpsData.accuracy = 0;
        }
        CellInfo cellInfo = this.manager.lbsService.getCell();
        ArrayList neighboringCells = this.manager.lbsService.getNeighboringCells();
        // The serving cell, when present, comes first, followed by any neighbouring cells.
        ArrayList cells = new ArrayList();
        if (cellInfo != null)
          cells.add(cellInfo);
        if ((neighboringCells != null) && (neighboringCells.size() > 0))
          cells.addAll(neighboringCells);
        ArrayList wifiList = this.manager.lbsService.getWifiList();
        // Without a locationListener, the gathered data is dropped.
        if (this.manager.locationListener != null)
        {
          QZLog.i("QZLog", "LOCATION location succeed, lat = " + (this.manager.gpsData != null ? this.manager.gpsData.lat : 0) + ", lon = " + (this.manager.gpsData != null ? this.manager.gpsData.lon : 0));
          this.manager.locationListener.onLocated(this.manager.gpsData, cells, wifiList, timeCost);
        }
      }
    }
    else
    {
      QZLog.d("QZLog", "SDK定位失败[result:" + result + "]");
      QzoneLocationManager.access$500(this.manager, timeCost);
    }
    if (this.manager.lbsService != null)
      this.manager.lbsService.stopLocation();
  }
}
