/*
 * Keeps the activity's troop filter checkbox in step with filter callbacks. An enabled or disabled
 * callback for this screen's troop sets the box and shows a tip, while the single-troop result is
 * only logged.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.qphone.base.util.QLog;

public class TroopFilterObserver extends MessageObserver {
   final ChatOptionActivity activity;

   public TroopFilterObserver(ChatOptionActivity activity) {
      this.activity = activity;
   }

   protected void onSetSingleTroopFilterResult(String account, boolean isSuccess, String troopUin, int filter) {
      // Only logs here; no view or field changes.
      QLog.i("groupfilter", "onUpdateSetSingleTroopFilter isSuccess: " + isSuccess + "troopUin: " + troopUin);
   }

   protected void onTroopFilterDisabled(boolean isSuccess, String troopUin) {
      // Callbacks for other troops, or a missing checkbox, are ignored. isSuccess is not checked,
      // so the box follows whichever callback arrives.
      if(troopUin != null && troopUin.equals(this.activity.troopUin) && this.activity.filterCheckBox != null) {
         // Detach the listener so the programmatic change is not handled as a user toggle
         this.activity.filterCheckBox.setOnCheckedChangeListener(null);
         this.activity.filterCheckBox.setChecked(false);
         // The activity's own listener is put back after the change, so later user toggles are
         // handled again.
         this.activity.filterCheckBox.setOnCheckedChangeListener(ChatOptionActivity._access$2500(this.activity));
         // The tip icon and text are resources chosen for this case.
         this.activity.showTip(2130838235, this.activity.getString(2131494320));
      }

   }

   /**
    * Same steps as the disabled case, but the box is checked and a different tip text is shown.
    */
   protected void onTroopFilterEnabled(boolean isSuccess, String troopUin) {
      if(troopUin != null && troopUin.equals(this.activity.troopUin) && this.activity.filterCheckBox != null) {
         this.activity.filterCheckBox.setOnCheckedChangeListener(null);
         this.activity.filterCheckBox.setChecked(true);
         this.activity.filterCheckBox.setOnCheckedChangeListener(ChatOptionActivity._access$2500(this.activity));
         this.activity.showTip(2130838235, this.activity.getString(2131494321));
      }

   }
}
