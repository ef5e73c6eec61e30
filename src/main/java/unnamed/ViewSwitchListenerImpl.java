package unnamed;

import android.view.View;

import com.tencent.preview.PictureViewerActivity;
import com.tencent.preview.PictureViewerActivity$PictureInfo;
import com.tencent.preview.view.ViewFlow$ViewSwitchListener;

/**
 * The viewer settled on another page: the logic and the indicator follow.
 */
public class ViewSwitchListenerImpl implements ViewFlow$ViewSwitchListener
{
  final PictureViewerActivity activity;

  public ViewSwitchListenerImpl(PictureViewerActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  public void onSwitched(View paramView, int paramInt)
  {
    if (paramInt == this.activity.lastPosition)
      return;
    this.activity.lastPosition = paramInt;
    PictureViewerActivity$PictureInfo info = this.activity.getPictureInfo(paramInt);
    if (info != null)
      this.activity.currentTitle = info.title;
    if (this.activity.logic != null)
      this.activity.logic.setCurrentPosition(paramInt);
    this.activity.updateIndicator(paramInt);
  }
}
