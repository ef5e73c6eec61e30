/*
 * A delayed task that makes the owner's search activity refresh its list.
 */
package unnamed;

class FinishActivityTask implements Runnable {
    final TransferDialogListener owner;

    FinishActivityTask(TransferDialogListener listener){
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.refreshList();
    }
}
