package com.tencent.preview.view;

import android.view.View;

/**
 * Gestures on ViewFlow's selected page, handed to the screen that owns the pictures
 * (ViewFlowAdapter.scroll / doubleClick do the picture side).
 */
public interface ViewFlow$ImageGestureListener
{
  /** A finger went down (true) or all fingers are up (false). */
  void onTouch(boolean down);

  /** The picture may take the pan; false lets ViewFlow move to the next page. */
  boolean onScroll(View view, float distanceX, float distanceY);

  boolean onDoubleTap(View view, float x, float y);

  void onSingleTap(View view);

  void onLongPress(View view);
}
