/*
 * Handles row clicks on the troop filter action sheet. With no network it closes the sheet and
 * shows a tip. Otherwise it maps the row to a filter level, shows that level's label in
 * filterTextView, sends the level through setTroopFilter and closes the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.widget.ActionSheet;

public class TroopFilterSheetListener implements ActionSheet.OnButtonClickListener {
   final ChatOptionActivity activity;

   public TroopFilterSheetListener(ChatOptionActivity activity) {
      this.activity = activity;
   }

   public void OnClick(View view, int which) {
      // Network support is checked with the application context taken from the activity's
      // accessor.
      if(!NetworkUtil.isNetSupport(ChatOptionActivity._access$3100(this.activity).getApplication().getApplicationContext())) {
         if(this.activity.actionSheet != null && this.activity.actionSheet.isShowing() && !this.activity.isFinishing()) {
            this.activity.actionSheet.dismiss();
         }

         this.activity.showTip(2130838225, this.activity.getString(2131494586));
      } else {
         // Sheet rows 0..2 map to filter levels 1..3
         int filterLevel;
         // Example: row 1 becomes level 2 and the second label, then setTroopFilter(troopUin, 2)
         // is sent.
         switch(which) {
         case 0:
            filterLevel = 1;
            this.activity.filterTextView.setText(this.activity.getResources().getString(2131495175));
            break;
         case 1:
            filterLevel = 2;
            this.activity.filterTextView.setText(this.activity.getResources().getString(2131495176));
            break;
         case 2:
            filterLevel = 3;
            this.activity.filterTextView.setText(this.activity.getResources().getString(2131495177));
            break;
         default:
            // An unknown row gives -1, which changes no text and sends no request, though the
            // sheet is still dismissed.
            filterLevel = -1;
         }

         if(filterLevel > 0) {
            ChatOptionActivity._access$3200(this.activity).setTroopFilter(this.activity.troopUin, Integer.valueOf(filterLevel));
         }

         // Same guard as the offline path: only a showing sheet of an activity that is not
         // finishing is dismissed.
         if(this.activity.actionSheet != null && this.activity.actionSheet.isShowing() && !this.activity.isFinishing()) {
            this.activity.actionSheet.dismiss();
         }
      }

   }
}
