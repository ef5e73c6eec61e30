/*
 * Handler that drives a FetchInfoListManager from messages: what 1 calls _access$000 on the
 * manager, what 2 removes message.obj from the collection returned by _access$100 if that is
 * non-null, and any other message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.util.FetchInfoListManager;

/**
 * 拉取信息的消息处理
 *
 */
public class FetchInfoHandler extends Handler {
	//拉取信息管理器
	final FetchInfoListManager manager;

	public FetchInfoHandler(FetchInfoListManager paramFetchInfoListManager) {
		this.manager = paramFetchInfoListManager;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 1) {
			FetchInfoListManager._access$000(this.manager);
		} else if ((message.what == 2)
				&& (FetchInfoListManager._access$100(this.manager) != null)) {
			FetchInfoListManager._access$100(this.manager).remove(message.obj);
		}
	}
}
