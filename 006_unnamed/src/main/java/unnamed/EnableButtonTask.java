/*
 * Re-enables the UI's camera button; ButtonFutureListener posts it to the UI thread.
 */
package unnamed;

class EnableButtonTask implements Runnable {
    final ButtonFutureListener owner;
    EnableButtonTask(ButtonFutureListener listener) {
        owner = listener;
    }
    public void run() {
        owner.ui.cameraButton.setEnabled(true);
    }
}
