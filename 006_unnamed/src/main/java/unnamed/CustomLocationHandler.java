/*
 * Runs on the given looper and turns a geo-info reply message into a GPS update on the location
 * service, then ends the locate attempt.
 */
package unnamed;

import LBS_V2_PROTOCOL.GetGeoInfoRsp_V2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.business.lbs.QZoneCustomLocationService;
import com.syteria.business.result.QZoneResult;

public class CustomLocationHandler extends Handler
{
  final QZoneCustomLocationService locationService;

  public CustomLocationHandler(QZoneCustomLocationService service, Looper looper)
  {
    super(looper);
    this.locationService = service;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    // For this code, finishLocate(null) runs whether or not the result succeeded or carried GPS,
    // so the attempt is closed either way; other codes are ignored.
    case 1000007:
      {
        QZoneResult result = QZoneResult.unpack(message);
        if (result.isSuccess() && result.getData() instanceof GetGeoInfoRsp_V2)
        {
          GetGeoInfoRsp_V2 geoInfo = (GetGeoInfoRsp_V2)result.getData();
          // stGps may still be null; its coordinates and type are passed on as stored in the
          // response.
          if (geoInfo != null && geoInfo.stGps != null)
            this.locationService.setGpsFromServer(geoInfo.stGps.iLat, geoInfo.stGps.iLon, geoInfo.stGps.iAlt, geoInfo.stGps.eType);
        }
        this.locationService.finishLocate(null);
        break;
      }
    default:
      break;
    }
  }
}
