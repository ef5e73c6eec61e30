/*
 * RelativeLayout used as the container for TBS document readers. It passes every touch event to a
 * GestureDetector driven by a GestureListener, then dispatches the event normally.
 */
package com.tencent.mobileqq.filemanager.fileviewer.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import unnamed.GestureListener;

public class SimpleFileViewer$GestureRelativeLayout
  extends RelativeLayout
{
  private GestureDetector gestureDetector;
  public final SimpleFileViewer owner;
  
  public SimpleFileViewer$GestureRelativeLayout(SimpleFileViewer paramSimpleFileViewer, Context paramContext)
  {
    this(paramSimpleFileViewer, paramContext, null);
  }
  
  public SimpleFileViewer$GestureRelativeLayout(SimpleFileViewer paramSimpleFileViewer, Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.owner = paramSimpleFileViewer;
    this.gestureDetector = new GestureDetector(paramContext, new GestureListener(this, null));
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    // The detector's return value is ignored. Dispatch always goes on to super, so child views
    // such as the reader still get every event, and gestures are only observed.
    if (this.gestureDetector != null) {
      this.gestureDetector.onTouchEvent(paramMotionEvent);
    }
    return super.dispatchTouchEvent(paramMotionEvent);
  }
}
