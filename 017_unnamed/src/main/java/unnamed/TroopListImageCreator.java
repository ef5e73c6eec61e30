/*
 * Builds a troop's avatar on demand by asking the frame's faceLoader for the face drawable of the
 * troop uin and face value captured when the row was bound.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.util.ImageCreator;

class TroopListImageCreator
  implements ImageCreator
{
  final TroopListAdapter adapter;
  final TroopInfo troopInfo;

  TroopListImageCreator(TroopListAdapter paramTroopListAdapter, TroopInfo paramTroopInfo)
  {
    this.adapter = paramTroopListAdapter;
    this.troopInfo = paramTroopInfo;
  }

  @Override
  public Drawable createImage()
  {
    return this.adapter.innerFrame.faceLoader.getFaceDrawable(this.troopInfo.troopuin, this.troopInfo.troopface);
  }
}
