/*
 * Forwards any click on its view to PhotoCropActivity.onBackEvent and does nothing else.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photo.PhotoCropActivity;

public class PhotoCropBackClickListener
  implements View.OnClickListener
{
  final PhotoCropActivity activity;
  
  public PhotoCropBackClickListener(PhotoCropActivity paramPhotoCropActivity)
  {
    this.activity = paramPhotoCropActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.onBackEvent();
  }
}
