/*
 * Finishes the activity of the owning ActionClickListener once the exit dialog it was attached to
 * is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

class ActionDismissListener implements DialogInterface.OnDismissListener {

    final ActionClickListener owner;

    ActionDismissListener(ActionClickListener clicklistener) {
        owner = clicklistener;
    }
    
    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        owner.activity.finish();
    }
}
