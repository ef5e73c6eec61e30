/*
 * Ties the sub-item switch button to statistics and global state. getStatInfo builds a page-200
 * record for slot "01_001" whose status reflects the switch, and onSwitchChanged copies the new
 * checked value into Global.loadingDone.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.Global;
import com.tencent.huanji.activity.SubItemActivity;
import com.tencent.huanji.component.listener.OnTMASwitchButtonClickListener;
import com.tencent.huanji.st.page.STInfoBuilder;
import com.tencent.huanji.st.page.STInfoV2;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class SubItemSwitchListener extends OnTMASwitchButtonClickListener {
   final SubItemActivity activity;

   public SubItemSwitchListener(SubItemActivity activity) {
      this.activity = activity;
   }

   @Override
   public STInfoV2 getStatInfo(View view) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TBEPzspP3MV/RO1Zv/BSPS7ckoSCu0MRfSRbYDq8HODZGjOoAbqO4vaJO+hEYhkqgQdkXPp02c21aTd6azFwMDUZ0mPw1O4EyJ4OkR1FMrekuwhqtYI6VRw==");
      STInfoV2 info = STInfoBuilder.build(this.activity, 200);
      info.slotId = "01_001";
      String status;
      // The status is read from the switch's current checked field: "01" when it is on, "02" when
      // it is off.
      if(SubItemActivity.getSwitchButton(this.activity).checked) {
         status = "01";
      } else {
         status = "02";
      }

      info.status = status;
      return info;
   }

   @Override
   public void onSwitchChanged(View view, boolean checked) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TBEPzspP3MV/RO1Zv/BSPS7ckoSCu0MRfSRbYDq8HODZGjOoAbqO4vaJO+hEYhkqgQdkXPp02c21aTd6azFwMDRme8nX0ApVXow3n6lGWf9RfCwZmZY45j6s7XAUfm4I8gEGUUU4mxZA=");
      // Global.loadingDone is a shared static that follows the switch, so other code reading it
      // sees the latest toggle.
      Global.loadingDone = checked;
   }
}
