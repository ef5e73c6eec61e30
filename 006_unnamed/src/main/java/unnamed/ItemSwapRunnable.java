/*
 * When run, calls onSwap on the first swapper's swap listener, passing the second swapper and the
 * offset; all three values are fixed when the runnable is built.
 */
package unnamed;

class ItemSwapRunnable implements Runnable {
    final ItemSwapper first;
    final ItemSwapper second;
    final float offset;

    ItemSwapRunnable(ItemSwapper paramItemSwapper1, ItemSwapper paramItemSwapper2, float paramOffset) {
        this.first = paramItemSwapper1;
        this.second = paramItemSwapper2;
        this.offset = paramOffset;
    }

    public void run() {
        this.first.swapListener.onSwap(this.second, this.offset);
    }
}
