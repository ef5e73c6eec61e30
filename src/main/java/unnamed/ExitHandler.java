package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;

/**
 * The read-in-joy runtime's exit check (message 1): the process ends once the runtime is ready to,
 * else the check is tried again a little later.
 */
public class ExitHandler extends Handler {
	private final ReadInJoyAppInterface appInterface;

	public ExitHandler(Looper looper, ReadInJoyAppInterface appInterface) {
		super(looper);
		this.appInterface = appInterface;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		if (ReadInJoyAppInterface.accessIsReadyToExit(this.appInterface)) {
			this.appInterface.exitProcess(true);
		} else {
			ReadInJoyAppInterface.accessScheduleExitCheck(this.appInterface);
		}
	}
}
