/*
 * ImageCreator that builds the joiner's face drawable on demand, calling getFaceDrawable for the
 * activity's joinerUin each time createImage runs.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.util.ImageCreator;

public class FaceImageCreator
  implements ImageCreator
{
  final TroopRequestActivity activity;

  public FaceImageCreator(TroopRequestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public Drawable createImage()
  {
    return TroopRequestActivity._access$700(this.activity).getFaceDrawable(0, this.activity.joinerUin, false, true);
  }
}
