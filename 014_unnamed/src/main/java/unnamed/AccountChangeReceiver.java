/*
 * Turns account and process broadcasts into shutdown actions on the QlinkAppInterface it was built
 * with. Account changed, kicked, expired, logout and this package's own exit action all end the
 * process. A login action only stops the logic engine. Intents without an action are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qphone.base.util.QLog;

import mqq.app.MobileQQ;

public class AccountChangeReceiver extends BroadcastReceiver {
    final QlinkAppInterface appInterface;

    public AccountChangeReceiver(QlinkAppInterface qlinkAppInterface) {
        appInterface = qlinkAppInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            // The exit action has the current package name appended, so only the exit broadcast
            // for this app matches, not those aimed at other packages.
            if (action.equals("mqq.intent.action.ACCOUNT_CHANGED") || action.equals("mqq.intent.action.ACCOUNT_KICKED") ||
                    action.equals("mqq.intent.action.ACCOUNT_EXPIRED") || action.equals("mqq.intent.action.LOGOUT") ||
                    action.equals("mqq.intent.action.EXIT_" + MobileQQ.getContext().getPackageName())) {
                if (QLog.isColorLevel()) {
                    QLog.e("QlinkAppInterface", 2, "***exitProcexx*** receive broacast action=" + intent.getAction());
                }
                appInterface.exitProcess();
                // Returning here keeps an exit action from also reaching the login branch.
                return;
            }
            // Login stops the logic engine but leaves the process running.
            if (action.equals("mqq.intent.action.LOGIN")) {
                appInterface.getLogicEngine().stopLogic();
            }
        }
    }
}
