/*
 * Defers a swap call: when run, it forwards the target and key to the owner's delegate.swap.
 */
package unnamed;

class DelegateRunnable implements Runnable {
    final ItemSwapper owner;
    final ItemSwapper target;
    final String key;

    DelegateRunnable(ItemSwapper owner, ItemSwapper target, String key) {
        this.owner = owner;
        this.target = target;
        this.key = key;
    }

    @Override
    public void run() {
        owner.delegate.swap(this.target, this.key);
    }

}
