package unnamed;

import com.cyrevel.CyreVelSignatureManager;
import com.cyrevel.activity.CyreVelStatusHistoryActivity;
import com.cyrevel.activity.CyreVelStatusHistoryActivity$ItemViewHolder;
import com.tencent.mobileqq.activity.aio.AIOUtils;

import java.util.Map;

/**
 * Run once the history list has come to rest (after updateBubbleAnimation stopped them all):
 * plays again the bubble animation of each registered row that is on screen.
 */
public class StopAnimRunnable implements Runnable {
	private final CyreVelStatusHistoryActivity activity;

	public StopAnimRunnable(CyreVelStatusHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (Object o : this.activity.animatingItems.entrySet()) {
			Map.Entry<String, Object[]> entry = (Map.Entry<String, Object[]>) o;
			int position = CyreVelSignatureManager.findPosition(entry.getKey(), this.activity.listView.getAdapter());
			Object tag = AIOUtils.getHolder(AIOUtils.getViewByPosition(this.activity.listView, position));
			if (tag instanceof CyreVelStatusHistoryActivity$ItemViewHolder) {
				CyreVelStatusHistoryActivity$ItemViewHolder holder = (CyreVelStatusHistoryActivity$ItemViewHolder) tag;
				if (holder.bubbleAnimator != null) {
					holder.bubbleAnimator.play(entry.getKey(), entry.getValue());
				}
			}
		}
	}
}
