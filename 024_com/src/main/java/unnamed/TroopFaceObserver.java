/*
 * When a troop face update arrives, loads the bitmap for that uin from the app and hands it to the
 * adapter's updateFace, skipping the call if no bitmap comes back; both boolean flags are ignored.
 */
package unnamed;

import android.graphics.Bitmap;

class TroopFaceObserver
  extends TroopObserver
{
  final SelectMemberTroopAdapter adapter;
  
  TroopFaceObserver(SelectMemberTroopAdapter paramSelectMemberTroopAdapter)
  {
    this.adapter = paramSelectMemberTroopAdapter;
  }
  
  @Override
  protected void onUpdateTroopFace(boolean paramBoolean1, boolean paramBoolean2, String paramString)
  {
    Bitmap localBitmap = this.adapter.mApp.getFaceBitmap(113, paramString, false, 0);
    if (localBitmap != null) {
      this.adapter.updateFace(paramString, localBitmap);
    }
  }
}
