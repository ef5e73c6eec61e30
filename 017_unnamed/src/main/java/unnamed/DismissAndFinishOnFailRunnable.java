/*
 * Closing step posted 1500 ms after onTroopManagerSuccess reports operation 9 with result 0. It
 * hides the progress dialog if it is still up, then finishes the activity with RESULT_OK and an
 * isNeedFinish extra.
 */
package unnamed;

import android.content.Intent;

class DismissAndFinishOnFailRunnable implements Runnable {
   final TroopSettingsObserver outer;

   DismissAndFinishOnFailRunnable(TroopSettingsObserver observer) {
      this.outer = observer;
   }

   public void run() {
      // The dialog is dismissed only while it is showing and the activity is not already
      // finishing.
      if(this.outer.activity.progressDialog != null && this.outer.activity.progressDialog.isShowing() && !this.outer.activity.isFinishing()) {
         this.outer.activity.progressDialog.dismiss();
      }

      Intent intent = new Intent();
      intent.putExtra("isNeedFinish", true);
      this.outer.activity.setResult(-1, intent);
      this.outer.activity.finish();
   }
}
