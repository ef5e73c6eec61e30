/*
 * Handles the title bar of the new-phone connect screen. Tapping back asks the activity, through
 * its static helper, to confirm exit, and the action button only writes a log entry.
 */
package unnamed;

import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.huanji.component.WifiTransferTitleView$IWifiTransferTitleViewListener;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class NewPhoneTitleListener implements WifiTransferTitleView$IWifiTransferTitleViewListener {
   final NewPhoneConnectActivity activity;

   public NewPhoneTitleListener(NewPhoneConnectActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onBackClick() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZgUE+QJAo/kBx5/K+pB1w4s4flRttG43763vpVXQJDzTmVaxTGThwN8M3W6pYMTXn4bqEu9XSzqDLg3HHApfDbujOEwNhtx8xZUtlSJ7XGDgxz5xn7LjUL");
      // Back does not finish the activity here; whether the screen closes is left to the
      // confirmation step.
      NewPhoneConnectActivity.invokeConfirmExit(this.activity);
   }

   @Override
   public void onActionClick() {
      // The action button has no effect beyond this log call.
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZgUE+QJAo/kBx5/K+pB1w4s4flRttG43763vpVXQJDzTmVaxTGThwN8M3W6pYMTXn4bqEu9XSzqDLg3HHApfDbujOEwNhtx8wVxZwvuZ2dQC24j27pW2iR4ArSOhJNygUuwhqtYI6VRw==");
   }
}
