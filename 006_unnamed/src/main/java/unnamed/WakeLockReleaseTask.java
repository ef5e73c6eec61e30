/*
 * Timer task that calls UploadConnection.releaseWakeLock only when QZoneAppInterface reports the
 * app is not running in the foreground.
 */
package unnamed;

import com.syteria.app.QZoneAppInterface;
import com.syteria.component.network.uploader.UploadConnection;

import java.util.TimerTask;

public final class WakeLockReleaseTask extends TimerTask {
    @Override
    public void run() {
        if (!QZoneAppInterface.isRunningForeground()) {
            UploadConnection.releaseWakeLock();
        }
    }
}
