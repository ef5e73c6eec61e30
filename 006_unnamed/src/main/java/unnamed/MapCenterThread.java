/*
 * Background loop that watches a map view's center and posts handler messages when dragging starts
 * moving it and when it comes to rest. It shares pendingCount, idle, lastCenter, reported and
 * dragging with the view. When no requests are pending it waits on the view's lock, and it exits
 * if that lock is null or the wait is interrupted.
 */
package unnamed;

import com.google.android.maps.GeoPoint;
import com.tencent.mobileqq.widget.QQMapView;

public class MapCenterThread
  extends Thread
{
  final QQMapView view;
  
  public MapCenterThread(QQMapView paramQQMapView, String paramString)
  {
    super(paramString);
    this.view = paramQQMapView;
  }
  
  public void run()
  {
    for (;;)
    {
      if (this.view.pendingCount <= 0)
      {
        try
        {
          if (this.view.lock != null) {
            synchronized (this.view.lock)
            {
              this.view.pendingCount = 0;
              this.view.idle = true;
              // sleep until woken up for the next map change
              this.view.lock.wait();
              continue;
            }
          }
        }
        catch (InterruptedException localInterruptedException) {}
        return;
      }
      this.view.idle = false;
      // Requests that arrived before this read are folded into this pass.
      this.view.pendingCount = 0;
      GeoPoint localGeoPoint = this.view.getMapCenter();
      if ((this.view.lastCenter != null) && (localGeoPoint != null))
      {
        // E6 coordinates are integers, so a difference below 1 means an exact match, for example
        // 39900000 against 39900000.
        if ((Math.abs(this.view.lastCenter.getLatitudeE6() - localGeoPoint.getLatitudeE6()) < 1) && (Math.abs(this.view.lastCenter.getLongitudeE6() - localGeoPoint.getLongitudeE6()) < 1))
        {
          // Message 0 fires once per stop because reported gates it, and sending message 1 sets
          // reported again.
          if ((this.view.reported) && (!this.view.dragging))
          {
            this.view.reported = false;
            if (this.view.handler != null) {
              this.view.handler.sendMessage(this.view.createMessage(0, localGeoPoint));
            }
          }
        }
        else if ((!this.view.reported) && (this.view.dragging))
        {
          this.view.reported = true;
          if (this.view.handler != null) {
            this.view.handler.sendMessage(this.view.createMessage(1, localGeoPoint));
          }
        }
      }
      // Saved even when either point was null, so the next pass compares against this read.
      this.view.lastCenter = localGeoPoint;
    }
  }
}
