package unnamed;

import android.view.View;

import com.tencent.preview.PictureViewerActivity;
import com.tencent.preview.ViewFlowAdapter;
import com.tencent.preview.view.ViewFlow$ImageGestureListener;

/**
 * Gestures on the shown picture: pan and double tap go to the picture, a tap closes the viewer,
 * a long press opens the picture's action sheet.
 */
public class ImageGestureListenerImpl implements ViewFlow$ImageGestureListener
{
  final PictureViewerActivity activity;

  public ImageGestureListenerImpl(PictureViewerActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  public void onTouch(boolean paramBoolean)
  {
    this.activity.touchState = paramBoolean ? PictureViewerActivity.TOUCH_DOWN : PictureViewerActivity.TOUCH_UP;
  }

  public boolean onScroll(View paramView, float paramFloat1, float paramFloat2)
  {
    return ViewFlowAdapter.scroll(paramView, paramFloat1, paramFloat2);
  }

  public boolean onDoubleTap(View paramView, float paramFloat1, float paramFloat2)
  {
    return ViewFlowAdapter.doubleClick(paramView, paramFloat1, paramFloat2);
  }

  public void onSingleTap(View paramView)
  {
    this.activity.exitWithAnimation();
  }

  public void onLongPress(View paramView)
  {
    this.activity.notifyCurrentPage();
  }
}
