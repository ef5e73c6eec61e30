// Stands in for the messaging platform's servlet that talks to the message service (part of its
// SDK, not of this build).
package mqq.app;

import android.content.Intent;

import com.tencent.mobileqq.msf.sdk.MsfServiceSdk;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * A servlet whose work is one request to the message service: onSend fills the packet, and
 * onReceive is given the answer.
 */
public abstract class MSFServlet extends Servlet {
	public abstract void onReceive(Intent intent, FromServiceMsg fromServiceMsg);

	public abstract void onSend(Intent intent, Packet packet);

	/** The commands pushed by the service that this servlet takes; none by default. */
	public String[] getPreferSSOCommands() {
		return null;
	}

	@Override
	public void service(final Intent intent) {
		AppRuntime app = getAppRuntime();
		Packet packet = new Packet(app == null ? null : app.getAccount());
		onSend(intent, packet);
		if (packet.getSSOCommand() == null || packet.isNoResponse())
			return;
		sendToMSF(intent, packet.toMsg());
	}

	/** Sends a request; its answer comes back to onReceive on a worker thread. */
	public void sendToMSF(final Intent intent, ToServiceMsg msg) {
		final FromServiceMsg res = MsfServiceSdk.get().answer(msg);
		AppRuntime.postWork(new Runnable() {
			@Override
			public void run() {
				onReceive(intent, res);
			}
		});
	}
}
