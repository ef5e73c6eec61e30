/*
 * Runnable that saves the observer's activity groupList as it stands when run, not when queued.
 */
package unnamed;

class NearbyGroupUpdateTask
        implements Runnable {
    final NearbyGroupObserver observer;

    NearbyGroupUpdateTask(NearbyGroupObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        this.observer.activity.saveGroups(this.observer.activity.groupList);
    }
}
