package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.model.TroopInfoManager;

/**
 * Runs TroopInfoManager's whitelist fetch on the looper it is given, one fetch a message.
 */
public class VideoWhitelistHandler extends Handler {
	private final TroopInfoManager manager;

	public VideoWhitelistHandler(TroopInfoManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		TroopInfoManager.fetchWhitelistFor(manager);
	}
}
