package unnamed;

import java.util.ArrayList;
import java.util.Map;

import ResPackage.ResUpdate;
import ResPackage.RspResUpdate;

import android.text.TextUtils;

import com.tencent.mobileqq.bubble.BubbleSettingManager;
import com.tencent.mobileqq.bubble.BubbleSettingManager$IOnGetBubbleListListener;
import com.tencent.mobileqq.data.BubbleEntity;

/**
 * Takes the new rights of the bubbles one has (who may use each, until when) from the server's
 * answer into the kept bubbles, and hands the changed bubbles to the bubble screen's listener.
 */
public class BubbleListRefreshRunnable implements Runnable
{
	final BubbleSettingManager manager;
	private final RspResUpdate rsp;

	public BubbleListRefreshRunnable(BubbleSettingManager manager, RspResUpdate rsp)
	{
		this.manager = manager;
		this.rsp = rsp;
	}

	@Override
	public void run()
	{
		ArrayList<BubbleEntity> changed = new ArrayList<BubbleEntity>();
		if (rsp.ResInfo != null) {
			for (ResUpdate res : rsp.ResInfo) {
				try {
					int id = Integer.parseInt(res.Path);
					Map<String, String> attrs = res.AttrMap;
					String power = attrs == null ? null : attrs.get("power");
					String expire = attrs == null ? null : attrs.get("expire");
					BubbleEntity entity = new BubbleEntity(id, res.OpType, res.ResURL,
							TextUtils.isEmpty(power) ? 1 : Integer.parseInt(power),
							TextUtils.isEmpty(expire) ? 0L : Long.parseLong(expire));
					BubbleEntity kept = manager.findEntity(id);
					if (kept != null) {
						entity.version = kept.version;
						manager.updateEntity(entity);
					}
					changed.add(entity);
				} catch (NumberFormatException e) {
					// an entry that names no bubble id is left out
				}
			}
		}
		manager.lastSyncTime = System.currentTimeMillis();
		BubbleSettingManager$IOnGetBubbleListListener listener = manager.bubbleListListener;
		if (listener != null) {
			listener.onSuccess(changed);
		}
	}
}
