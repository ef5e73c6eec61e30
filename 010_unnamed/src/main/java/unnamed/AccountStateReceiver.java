/*
 * Listens for account and exit broadcasts and shuts down or pauses the Qlink side of the app
 * through the QlinkAppInterface it is built with. Account change, kick, expiry and logout end the
 * process with exitProcess(false). A package-scoped exit request ends it with exitProcess(true),
 * and a login only stops the logic engine.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qphone.base.util.QLog;

import mqq.app.MobileQQ;

public class AccountStateReceiver extends BroadcastReceiver {
    final QlinkAppInterface appInterface;

    public AccountStateReceiver(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents with no action are ignored.
        if (action != null) {
            if (action.equals("mqq.intent.action.ACCOUNT_CHANGED") || action.equals("mqq.intent.action.ACCOUNT_KICKED") || action.equals("mqq.intent.action.ACCOUNT_EXPIRED") || action.equals("mqq.intent.action.LOGOUT")) {
                if (QLog.isColorLevel()) {
                    QLog.e("QlinkAppInterface", 2, "***exitProcexx*** receive broacast action=" + intent.getAction());
                }
                this.appInterface.exitProcess(false);
            } else if (action.equals("mqq.intent.action.EXIT_" + MobileQQ.getContext().getPackageName())) {
                if (QLog.isColorLevel()) {
                    QLog.e("QlinkAppInterface", 2, "***exitProcexx*** receive broacast action=" + intent.getAction());
                }
                this.appInterface.exitProcess(true);
            } else if (action.equals("mqq.intent.action.LOGIN")) {
                this.appInterface.getQlinkLogicEngine().stop();
            }
        }
    }
}
