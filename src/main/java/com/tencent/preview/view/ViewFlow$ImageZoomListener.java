package com.tencent.preview.view;

import android.view.View;

/**
 * Pinch zoom on ViewFlow's selected page (ViewFlowAdapter.zoomBy / zoomFinish do the picture side).
 */
public interface ViewFlow$ImageZoomListener
{
  /** Returns the picture's zoom after applying the factor. */
  float onZoom(View view, float factor);

  void onZoomEnd(View view);
}
