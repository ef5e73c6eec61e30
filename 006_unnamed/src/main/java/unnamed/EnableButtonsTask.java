/*
 * Re-enables both the mute and camera buttons; VideoFutureListener posts it to the UI thread.
 */
package unnamed;

class EnableButtonsTask implements Runnable {

    final VideoFutureListener owner;
    EnableButtonsTask(VideoFutureListener listener) {
        owner = listener;
    }
    public void run() {
        owner.ui.muteButton.setEnabled(true);
        owner.ui.cameraButton.setEnabled(true);
    }

}
