package unnamed;

import android.view.View;

import com.tencent.preview.PictureViewerActivity;
import com.tencent.preview.ViewFlowAdapter;
import com.tencent.preview.view.ViewFlow$ImageZoomListener;

/**
 * Pinch zoom on the shown picture.
 */
public class ImageZoomListenerImpl implements ViewFlow$ImageZoomListener
{
  final PictureViewerActivity activity;

  public ImageZoomListenerImpl(PictureViewerActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  public float onZoom(View paramView, float paramFloat)
  {
    return ViewFlowAdapter.zoomBy(paramView, paramFloat);
  }

  public void onZoomEnd(View paramView)
  {
    ViewFlowAdapter.zoomFinish(paramView);
  }
}
