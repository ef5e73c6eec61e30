/*
 * Handler that takes the InitTask from each message's obj and runs it on the
 * TemporaryThreadManager pool, not on this handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.huanji.module.init.InitTask;
import com.tencent.huanji.utils.TemporaryThreadManager;

public final class InitTaskHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		InitTask task = (InitTask) msg.obj;
		TemporaryThreadManager.getInstance().execute(task);
	}
}
