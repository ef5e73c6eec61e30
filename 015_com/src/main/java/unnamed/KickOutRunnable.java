package unnamed;

import android.content.Intent;

import com.cyrevel.application.CyreVelRuntime;
import com.tencent.common.app.BaseApplicationImpl;

import mqq.app.Constants;

public class KickOutRunnable implements Runnable {
    final CyreVelRuntime runtime;

    public KickOutRunnable(CyreVelRuntime runtime) {
        this.runtime = runtime;
    }

    @Override
    public void run() {
        // Only acts when authentication fails; a logged-in session is ended first, then the kicked
        // screen is shown.
        if (!runtime.emFactory.verifyAuthentication()) {
            if (runtime.isLogin()) {
                runtime.logout(true);
            }
            Intent intent = new Intent("mqq.intent.action.ACCOUNT_KICKED");
            intent.putExtra("title", "\u767b\u5f55\u5931\u8d25");
            intent.putExtra("msg", "\u767b\u5f55\u5931\u8d25");
            intent.putExtra("reason", Constants.LogoutReason.kicked);
            // Flag value is FLAG_ACTIVITY_NEW_TASK, required because the activity is started from
            // the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplicationImpl.sApplication.startActivity(intent);
        }
    }
}
