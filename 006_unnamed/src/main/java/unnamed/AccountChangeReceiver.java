/*
 * Reacts to login broadcasts by keeping the shared LoginData and the app interface in step. An
 * account change stores the new uin, reloads the account list and switches to the matching
 * account. A logout, or the exit action built from this package's name, clears LoginData, cancels
 * one notification and then lets the interface finish the logout.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syteria.app.QZoneAppInterface;
import com.syteria.business.datamodel.LoginData;
import com.syteria.component.util.QZLog;
import com.syteria.util.AccountUtil;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.List;

public class AccountChangeReceiver extends BroadcastReceiver
{
	final QZoneAppInterface appInterface;
	
	
	public AccountChangeReceiver(QZoneAppInterface appInterface)
	{
		this.appInterface = appInterface;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent == null || intent.getAction() == null)
		{
			return;
		}
		
		String action = intent.getAction();
		if ("mqq.intent.action.ACCOUNT_CHANGED".equals(action))
		{
			String account = intent.getStringExtra("account");
			if (account != null)
			{
				// A non-numeric extra makes parseLong throw NumberFormatException here, before
				// LoginData changes.
				long uin = Long.parseLong(account);
				// The uin is stored before the lookup, so it changes even when no listed account
				// matches.
				LoginData.getInstance().setUin(uin);
				List<SimpleAccount> list = this.appInterface.getApplication().refreAccountList();
				if (list == null)
				{
					return;
				}
				// Only the first account whose uin string equals the extra is switched to; with no
				// match nothing is switched.
				for (SimpleAccount simpleAccount : list)
				{
					if (account.equals(simpleAccount.getUin()))
					{
						QZLog.i("QZLog", "switchAccount " + AccountUtil.encodeAccount(account));
						
						this.appInterface.switchAccount(simpleAccount);
						break;
					}
				}
			}
		}
		else if ("mqq.intent.action.LOGOUT".equals(action) || ("mqq.intent.action.EXIT_" + this.appInterface.getApplication().getPackageName()).equals(action))
		{
			// LoginData is reset before onLogout runs, so that code already sees uin 0 and no app
			// interface.
			LoginData.getInstance().setUin(0L);
			LoginData.getInstance().setAppInterface(null);
			((NotificationManager)context.getSystemService("notification")).cancel(120);
			this.appInterface.onLogout();
		}
	}
}
