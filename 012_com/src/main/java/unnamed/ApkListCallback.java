/*
 * Reacts to the APK list finishing loading for the item-selection screen. If ApkManager still
 * reports that it is loading, it starts the activity's background exit and unregisters the
 * activity's APK callback from the manager.
 */
package unnamed;

import com.tencent.huanji.localres.ApkManager$ApkCallback$Stub;

import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.huanji.localres.ApkManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.List;

public class ApkListCallback extends ApkManager$ApkCallback$Stub {
   final SelectItemsActivity activity;

   public ApkListCallback(SelectItemsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onApkListLoaded(List list) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYkGarLRy4T9CpnQ/2xrBdx2J64goWwtxGoklcJiQObA1XuWkJheRSQspLTHoPfIiNc=");
      // Nothing happens unless the manager is still loading when the list arrives. The callback
      // removed is the one SelectItemsActivity hands out, which need not be this object.
      if(ApkManager.getInstance().isLoading()) {
         this.activity.startBackgroundExit();
         ApkManager.getInstance().removeCallback(SelectItemsActivity.getApkCallback(this.activity));
      }

   }
}
