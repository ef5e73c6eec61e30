/*
 * Posted 1500 ms after operation 2 returns a non-zero result; it only hides the progress dialog
 * and leaves the activity open.
 */
package unnamed;

class DismissDialogRunnable implements Runnable {
   final TroopSettingsObserver outer;

   DismissDialogRunnable(TroopSettingsObserver observer) {
      this.outer = observer;
   }

   public void run() {
      if(this.outer.activity.progressDialog != null && this.outer.activity.progressDialog.isShowing() && !this.outer.activity.isFinishing()) {
         this.outer.activity.progressDialog.dismiss();
      }

   }
}
