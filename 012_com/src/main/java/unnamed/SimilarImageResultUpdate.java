/*
 * Runnable that loads a list of image groups into the similar-image adapter, refreshes it, and
 * swaps the loading view for the grid and footer. The groups and a from-cache flag come from the
 * owner callback, and everything is read through the owner's activity.
 */
package unnamed;

import android.view.View;
import com.tencent.huanji.activity.SimilarImageActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

class SimilarImageResultUpdate implements Runnable {
   final SimilarImageResultCallback2 owner;

   SimilarImageResultUpdate(SimilarImageResultCallback2 owner, ArrayList list, boolean fromCache) {
      this.owner = owner;
      this.list = list;
      this.fromCache = fromCache;
   }
   final ArrayList list;
   final boolean fromCache;

   @Override
   public void run() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvCGB509LuySi89Dqj8CmUpMiaG29FYJhJvwu8WoNdK7XG6v7+4fwhax72ScpICHumvcwoPJS0Bq3S7oN4tBLVMgEcjEfi2eBSadQLKtX/kybMshfL/MDNYJ/zDf1pyIOIL+hvUlwspPYxCJcna78Zp0vQKZTNp9No=");
      SimilarImageActivity.getAdapter(this.owner.activity).setGroups(this.list);
      // Selection is rebuilt from the activity's selected list only for fresh results; cached
      // groups keep the adapter's existing selection.
      if(!this.fromCache) {
         SimilarImageActivity.getAdapter(this.owner.activity).updateSelection(SimilarImageActivity.getSelectedList(this.owner.activity));
      }

      // One notify after setGroups and the optional updateSelection redraws both changes together.
      SimilarImageActivity.getAdapter(this.owner.activity).notifyDataSetChanged();
      SimilarImageActivity.getGridView(this.owner.activity).setVisibility(View.VISIBLE);
      SimilarImageActivity.getFooterView(this.owner.activity).setVisibility(View.VISIBLE);
      SimilarImageActivity.getLoadingView(this.owner.activity).setVisibility(View.GONE);
   }
}
