/*
 * Sets the level view to 5000 plus one tenth of the recorder's current level; a level of 2000
 * shows as 5200.
 */
package unnamed;

class RecorderLevelUpdater implements Runnable {
    final RecorderListener listener;

    RecorderLevelUpdater(final RecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.recordLevelView.setLevel(5000 + this.listener.activity.recorder.getRecordLevel() / 10);
    }
}
