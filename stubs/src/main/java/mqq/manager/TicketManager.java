// Stands in for the messaging platform's sign-in ticket store. Sign-in is a server that is not
// rebuilt, so no account ever has a ticket.
package mqq.manager;

import java.util.HashMap;

/** The sign-in tickets (skey and the like) of accounts: kept when set, none from a server. */
public class TicketManager implements Manager {
	private final HashMap<String, String> skeys = new HashMap<String, String>();

	public synchronized String getSkey(String uin) {
		return skeys.get(uin);
	}

	public synchronized void setSkey(String uin, String skey) {
		skeys.put(uin, skey);
	}

	/** The account's A2 sign-in ticket: none, as no server signs in. */
	public synchronized String getA2(String uin) {
		return null;
	}

	@Override
	public synchronized void onDestroy() {
		skeys.clear();
	}
}
