package unnamed;

import java.util.ArrayList;

import ResPackage.RspResUpdate;

import com.tencent.mobileqq.bubble.BubbleSettingManager;
import com.tencent.mobileqq.bubble.BubbleSettingManager$IOnGetBubbleListListener;
import com.tencent.mobileqq.data.BubbleEntity;

/**
 * Keeps the bubble list the server sent (the bubbles one may pick) and hands it to the bubble
 * screen's listener, or tells it the list could not be kept.
 */
public class BubbleListUpdateRunnable implements Runnable
{
	final BubbleSettingManager manager;
	private final RspResUpdate rsp;

	public BubbleListUpdateRunnable(BubbleSettingManager manager, RspResUpdate rsp)
	{
		this.manager = manager;
		this.rsp = rsp;
	}

	@Override
	public void run()
	{
		ArrayList<BubbleEntity> entities = manager.handleBubbleListUpdateResult(rsp);
		if (entities != null) {
			manager.lastSyncTime = System.currentTimeMillis();
		}
		BubbleSettingManager$IOnGetBubbleListListener listener = manager.bubbleListListener;
		if (listener == null) {
			return;
		}
		if (entities != null) {
			listener.onSuccess(entities);
		} else {
			listener.onFail(String.valueOf(rsp.ResID), "bubble list not saved");
		}
	}
}
