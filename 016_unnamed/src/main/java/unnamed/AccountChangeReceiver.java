/*
 * Broadcast receiver that ends the process when the account is changed, kicked or expired, on
 * logout, or on an exit action for this package, and passes a login broadcast to the engine's
 * onLogin; other actions and intents without an action are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qphone.base.util.QLog;

import mqq.app.MobileQQ;

/**
 * 用于接收账号变化的广播接收器
 */
public class AccountChangeReceiver extends BroadcastReceiver {
    final QlinkAppInterface app;

    public AccountChangeReceiver(QlinkAppInterface app) {
        this.app = app;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (action != null) {
            // The exit action is built at runtime from the package name, so only exit broadcasts
            // addressed to this package match it.
            if (action.equals("mqq.intent.action.ACCOUNT_CHANGED")
                    || action.equals("mqq.intent.action.ACCOUNT_KICKED")
                    || action.equals("mqq.intent.action.ACCOUNT_EXPIRED")
                    || action.equals("mqq.intent.action.LOGOUT")
                    || action.equals("mqq.intent.action.EXIT_" + MobileQQ.getContext().getPackageName())) {
                //退出
                QLog.e("QlinkAppInterface", 1, "***exitProcexx*** receive broacast action=" + intent.getAction());
                app.exitProcess();
            } else if (action.equals("mqq.intent.action.LOGIN")) {
                app.getEngine().onLogin();
            }
        }
    }
}
