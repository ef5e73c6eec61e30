/*
 * Delivers map-move events on the handler's thread to the listener of a QQMapView, using arg1 to
 * choose which callback gets the GeoPoint in obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.android.maps.GeoPoint;
import com.tencent.mobileqq.widget.QQMapView;

public class MapViewHandler
  extends Handler
{
  final QQMapView view;
  
  public MapViewHandler(QQMapView paramQQMapView)
  {
    this.view = paramQQMapView;
  }
  
  public void handleMessage(Message paramMessage)
  {
    // Messages without a point, or sent when no listener is set, are dropped.
    if ((paramMessage != null) && (paramMessage.obj != null) && (this.view.listener != null))
    {
      GeoPoint localGeoPoint = (GeoPoint)paramMessage.obj;
      switch (paramMessage.arg1)
      {
      default: 
        break;
      case 0: 
        this.view.listener.onMapMoveFinished(localGeoPoint);
        break;
      case 1: 
        this.view.listener.onMapMoveStarted(localGeoPoint);
        break;
      }
    }
  }
}
