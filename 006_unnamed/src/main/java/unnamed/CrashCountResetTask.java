/*
 * Runnable that marks the given CrashGuard's crash count as cleared and resets the stored crash
 * count to 0 for the logged-in user.
 */
package unnamed;

import com.syteria.business.datamodel.LoginData;
import com.syteria.component.util.QZLog;
import com.syteria.module.log.CrashGuard;
import com.syteria.util.config.LocalConfig;

public class CrashCountResetTask implements Runnable {
    final CrashGuard guard;

    public CrashCountResetTask(CrashGuard crashGuard) {
        guard = crashGuard;
    }

    @Override
    public void run() {
        guard.crashCountCleared.set(true);
        QZLog.i("QZLog", "clear crash count with no crash");
        // The count is stored per account, keyed by the uin that is current when the task runs
        // rather than when it was built.
        LocalConfig.putInt4Uin("key_crash_count", 0, LoginData.getInstance().getUin());
    }
}
