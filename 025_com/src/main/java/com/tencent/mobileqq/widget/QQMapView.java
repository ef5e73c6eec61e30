/*
 * A map view that tracks drags and wakes a background thread while the map scrolls. The
 * constructor starts the calculation thread at once. Each computeScroll pass counts a scroll and,
 * when calculation is enabled and an observer is set, notifies on the thread object so code
 * waiting on that monitor can proceed. Touch handling reports the map centre to the observer once
 * per drag. destroy interrupts the thread, drops the observer and clears the handler's queue.
 */
package com.tencent.mobileqq.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;

import unnamed.PositionCalculateThread;
import unnamed.QQMapViewHandler;

@SuppressLint("HandlerLeak")
public class QQMapView extends MapView
{
  static final int MSG_UPDATE_POSITION = 0;
  static final int MSG_UPDATE_TIMEOUT = 1;
  static final String TAG = "QQMapView";
  public GeoPoint mapCenter;
  public boolean calculationEnabled = false;
  public boolean mapMoved = false;
  public Handler handler = new QQMapViewHandler(this);
  public Thread calculateThread = new PositionCalculateThread(this, "qqmapview_calculate_position");
  protected boolean touchStarted = false;
  boolean calculating = false;
  public int scrollCount = 0;
  public boolean isTouching;
  public QQMapView$QQMapViewObserver observer;

  public QQMapView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    // Priority 10 is Thread.MAX_PRIORITY. The thread runs from construction, before any observer
    // is set.
    this.calculateThread.setPriority(10);
    this.calculateThread.start();
  }

  public void computeScroll()
  {
    super.computeScroll();
    this.scrollCount = (1 + this.scrollCount);
    // wake the position calculation thread
    if ((this.calculationEnabled) && (this.observer != null) && (this.calculateThread != null))
      synchronized (this.calculateThread)
      {
        // notify must hold the object's monitor, hence the synchronized block. Without it the call
        // throws IllegalMonitorStateException.
        this.calculateThread.notify();
      }
  }

  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE.
    switch (paramMotionEvent.getAction())
    {
    case 0:
      this.isTouching = true;
      this.touchStarted = true;
      break;
    case 1:
      this.isTouching = false;
      // Lifting the finger calls computeScroll directly, so the thread is notified once more at
      // the end of the gesture.
      computeScroll();
      break;
    case 2:
      // report the map center once at the start of a drag
      if ((this.isTouching) && (this.touchStarted))
      {
        // Clearing touchStarted makes later MOVE events of the same gesture skip the report until
        // the next DOWN.
        this.touchStarted = false;
        this.mapMoved = true;
        this.mapCenter = getMapCenter();
        if ((this.mapCenter != null) && (this.observer != null))
          this.observer.onMapDragStart(this.mapCenter.Copy());
      }
      break;
    default:
      break;
    }
    return super.dispatchTouchEvent(paramMotionEvent);
  }

  public void setObserver(QQMapView$QQMapViewObserver paramQQMapViewObserver)
  {
    this.observer = paramQQMapViewObserver;
  }

  public void destroy()
  {
    this.observer = null;
    if (this.calculateThread != null)
    {
      this.calculateThread.interrupt();
      this.calculateThread = null;
    }
    // Passing null removes every pending callback and message before the handler reference is
    // dropped.
    this.handler.removeCallbacksAndMessages(null);
    this.handler = null;
  }

  public Message createMessage(int paramInt, GeoPoint paramGeoPoint)
  {
    // The what field stays 0. The caller's code goes in arg1 and the point in obj.
    Message localMessage = new Message();
    localMessage.arg1 = paramInt;
    localMessage.obj = paramGeoPoint;
    return localMessage;
  }
}
