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
  
  public Drawable createDrawable()
  {
    return TroopRequestActivity._access$1300(this.activity).getFaceDrawable(0, TroopRequestActivity._access$100(this.activity), false, true);
  }
}
