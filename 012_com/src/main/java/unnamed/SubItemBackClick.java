/*
 * Handles the back click on the sub-item screen by returning the activity's current selection
 * through SubItemActivity.returnSelection.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.activity.SubItemActivity;
import com.tencent.huanji.component.listener.OnTMAParamClickListener;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class SubItemBackClick extends OnTMAParamClickListener {
   /**
    * The screen whose selection is returned. It is set once in the constructor.
    */
   final SubItemActivity activity;

   public SubItemBackClick(SubItemActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTMAClick(View view) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TBEPzspP3MV+lkOjNe3+tejADrp3zI2dUi+V/SdNt/TJ+ZcP/x8uzKhlEEbuSkPOOvXe7bzya8W4J7aeNLFhJGQ==");
      SubItemActivity.returnSelection(this.activity);
   }
}
