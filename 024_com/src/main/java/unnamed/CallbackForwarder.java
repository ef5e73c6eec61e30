/*
 * Relays lifecycle dispatches from ActivityLifecycle to an optional ActivityCallbacks listener,
 * and drops each event while no listener is set.
 */
package unnamed;

import android.content.Intent;

public class CallbackForwarder extends ActivityLifecycle {

    private ActivityCallbacks callbacks;

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbacks != null) {
            callbacks.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void dispatchDestroy() {
        if (callbacks != null) {
            callbacks.onDestroy();
        }
    }

    /**
     * Stop is reported to the listener as onPause, and this class never calls onResume.
     */
    @Override
    public void dispatchStop() {
        if (callbacks != null) {
            callbacks.onPause();
        }
    }

    public void setCallbacks(ActivityCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
