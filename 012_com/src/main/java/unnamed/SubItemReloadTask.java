/*
 * Reads the album adapter's selected paths and passes them straight back to setSelectedPaths, so
 * the adapter reapplies its own current selection.
 */
package unnamed;

import com.tencent.huanji.activity.SubItemActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

public class SubItemReloadTask implements Runnable {
   final SubItemActivity activity;

   public SubItemReloadTask(SubItemActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9Tpf0phvDy3RCb+xb+oEaXzFoeBa/ARkqCEAs+xK2I0f8aWWn0kpY/OoN3kyD49pwj");
      // The list is read and written on the same adapter, so nothing else is involved in this
      // refresh.
      ArrayList items = SubItemActivity.getAlbumAdapter(this.activity).getSelectedPaths();
      SubItemActivity.getAlbumAdapter(this.activity).setSelectedPaths(items);
   }
}
