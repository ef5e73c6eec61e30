/*
 * Refreshes the listener's contacts layout; TransferDialogListener posts it 700 ms after finishing
 * that activity.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkSearchActivity;

class FinishActivityTask implements Runnable {
    final TransferDialogListener owner;

    FinishActivityTask(TransferDialogListener listener){
        owner = listener;
    }

    @Override
    public void run() {
        QlinkSearchActivity.getContactsLayout(owner.activity).refreshContacts();
    }
}
