/*
 * Closes the owner activity's progress dialog if it exists, is showing and the activity is not
 * finishing; nothing else changes.
 */
package unnamed;

class DismissDialogRunnable
  implements Runnable
{
  final TroopInfoObserver2 owner;
  
  DismissDialogRunnable(TroopInfoObserver2 paramTroopInfoObserver2)
  {
    this.owner = paramTroopInfoObserver2;
  }
  
  @Override
  public void run()
  {
    if ((this.owner.activity.progressDialog != null) && (this.owner.activity.progressDialog.isShowing()) && (!this.owner.activity.isFinishing())) {
      this.owner.activity.progressDialog.dismiss();
    }
  }
}
