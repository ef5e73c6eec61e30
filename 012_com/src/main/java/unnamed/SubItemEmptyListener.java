/*
 * Switches the sub-item screen between its empty and filled layouts each time the activity reports
 * a change in content emptiness. The two branches set the same four views to opposite states.
 */
package unnamed;

import android.view.View;
import com.tencent.huanji.activity.SubItemActivity$EmptyContentCallback;

import com.tencent.huanji.activity.SubItemActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class SubItemEmptyListener implements SubItemActivity$EmptyContentCallback {
   final SubItemActivity activity;

   public SubItemEmptyListener(SubItemActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onEmptyStateChanged(boolean isEmpty) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9T4XOhk8Luo0B044H1Nt2oEZLEKjrvbG8AIZP5WKNG4d24AfLcrKxUdg==");
      // When empty, the select bar is shown while the select-all text and list turn INVISIBLE.
      // These keep their layout space, but the footer is GONE and frees its space.
      if(isEmpty) {
         SubItemActivity.getSelectBar(this.activity).setVisibility(View.VISIBLE);
         SubItemActivity.getSelectAllText(this.activity).setVisibility(View.INVISIBLE);
         SubItemActivity.getListView(this.activity).setVisibility(View.INVISIBLE);
         SubItemActivity.getFooterView(this.activity).setVisibility(View.GONE);
      } else {
         // Non-empty state mirrors the empty one, showing the select-all text, list and footer and
         // hiding the select bar.
         SubItemActivity.getSelectBar(this.activity).setVisibility(View.INVISIBLE);
         SubItemActivity.getSelectAllText(this.activity).setVisibility(View.VISIBLE);
         SubItemActivity.getListView(this.activity).setVisibility(View.VISIBLE);
         SubItemActivity.getFooterView(this.activity).setVisibility(View.VISIBLE);
      }
   }
}
