/*
 * Carries one call from ProxyObserver.update onto the main looper and runs dispatchCall with it
 * there.
 */
package unnamed;

class ProxyObserverRunnable implements Runnable {
    final ProxyObserver owner;
    final Object payload;

    ProxyObserverRunnable(ProxyObserver owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        this.owner.dispatchCall(payload);
    }
}
