/*
 * Dismisses the owner activity's progress dialog, then finishes the activity with result -1
 * (Activity.RESULT_OK) and an isNeedFinish extra of true.
 */
package unnamed;

import android.content.Intent;

class DismissAndFinishTask2
  implements Runnable
{
  final TroopInfoObserver2 owner;
  
  DismissAndFinishTask2(TroopInfoObserver2 paramTroopInfoObserver2)
  {
    this.owner = paramTroopInfoObserver2;
  }
  
  @Override
  public void run()
  {
    if ((this.owner.activity.progressDialog != null) && (this.owner.activity.progressDialog.isShowing()) && (!this.owner.activity.isFinishing())) {
      this.owner.activity.progressDialog.dismiss();
    }
    // The result is set before finish so the caller receives it.
    Intent localIntent = new Intent();
    localIntent.putExtra("isNeedFinish", true);
    this.owner.activity.setResult(-1, localIntent);
    this.owner.activity.finish();
  }
}
