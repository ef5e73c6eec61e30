/*
 * Closing step posted 1500 ms after onTroopManagerSuccess reports operation 2 with result 0. It
 * hides the progress dialog if it is still up, then finishes the activity with RESULT_OK and an
 * isNeedFinish extra.
 */
package unnamed;

import android.content.Intent;

class DismissAndFinishRunnable implements Runnable {
   final TroopSettingsObserver outer;

   DismissAndFinishRunnable(TroopSettingsObserver observer) {
      this.outer = observer;
   }

   public void run() {
      if(this.outer.activity.progressDialog != null && this.outer.activity.progressDialog.isShowing() && !this.outer.activity.isFinishing()) {
         this.outer.activity.progressDialog.dismiss();
      }

      // The extra is set before finish so the result reaches whoever started this activity.
      Intent intent = new Intent();
      intent.putExtra("isNeedFinish", true);
      this.outer.activity.setResult(-1, intent);
      this.outer.activity.finish();
   }
}
