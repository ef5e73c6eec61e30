/*
 * Posted 1500 ms after onTroopManagerFailed puts the failure text on the progress dialog, so the
 * message stays visible before the dialog is hidden.
 */
package unnamed;

class DismissDialogOnErrorRunnable implements Runnable {
   final TroopSettingsObserver outer;

   DismissDialogOnErrorRunnable(TroopSettingsObserver observer) {
      this.outer = observer;
   }

   public void run() {
      if(this.outer.activity.progressDialog != null && this.outer.activity.progressDialog.isShowing() && !this.outer.activity.isFinishing()) {
         this.outer.activity.progressDialog.dismiss();
      }

   }
}
