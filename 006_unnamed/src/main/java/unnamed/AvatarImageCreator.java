/*
 * Supplies the avatar drawable for the join requester shown by TroopRequestActivity, reading app
 * and joinerUin from that activity each time an image is created.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.util.ImageCreator;

public class AvatarImageCreator
  implements ImageCreator
{
  final TroopRequestActivity activity;
  
  public AvatarImageCreator(TroopRequestActivity paramTroopRequestActivity)
  {
    this.activity = paramTroopRequestActivity;
  }
  
  public Drawable createImage()
  {
    return this.activity.app.getFaceDrawable(0, this.activity.joinerUin, false, true);
  }
}
