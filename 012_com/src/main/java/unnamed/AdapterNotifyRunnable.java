/*
 * SelectAllRunnable posts this to the main handler so that its adapter redraws once the selection
 * fields have been rewritten.
 */
package unnamed;

class AdapterNotifyRunnable implements Runnable {
    final SelectAllRunnable owner;

    AdapterNotifyRunnable(SelectAllRunnable selectAllRunnable) {
        this.owner = selectAllRunnable;
    }

    @Override
    public void run() {
        this.owner.adapter.notifyDataSetChanged();
    }
}
