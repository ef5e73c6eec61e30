/*
 * Turns each native message with a nonzero id into message 1 on the framework's handler, carrying
 * the id as a string and posted either at once or after a delay; it always returns 0.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;
import com.tencent.qqprotect.qsec.QSecFramework;

public class NativeMessageHandler implements NativeMessageCallback {

	final QSecFramework framework;

	public NativeMessageHandler(QSecFramework framework) {
		this.framework = framework;
	}

	@Override
	public int onNativeMessage(long id, long delay, long category,
			Object message1, Object message2, Object[] message3, Object[] message4) {
		// A zero id is ignored entirely, with nothing logged or posted.
		if (id != 0L) {
			if (QLog.isColorLevel())
				QLog.d("QSecFramework",
						2,
						String.format("Native msg, cookie: %08X, delay: %d",
								new Object[] { Long.valueOf(id),
										Long.valueOf(delay) }));
			// The id travels as a decimal string while the log shows it in hex; a delay of 5 posts
			// the message after 5000 ms.
			String cookie = String.valueOf(id);
			// delay is given in seconds
			if (delay != 0L)
				QSecFramework.getHandler(this.framework).sendMessageDelayed(
						QSecFramework.getHandler(this.framework).obtainMessage(1,
								cookie), 1000L * delay);
			else
				QSecFramework.getHandler(this.framework).sendMessage(
						QSecFramework.getHandler(this.framework).obtainMessage(1,
								cookie));
		}
		return 0;
	}
}
