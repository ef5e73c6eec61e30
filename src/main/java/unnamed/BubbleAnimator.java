package unnamed;

import com.cyrevel.activity.CyreVelStatusHistoryActivity;
import com.cyrevel.activity.CyreVelStatusHistoryActivity$ItemViewHolder;
import com.tencent.mobileqq.vas.SignatureTemplateInfo;

/** Plays a history row's template bubble animation over its bubble. */
public class BubbleAnimator {
	private final CyreVelStatusHistoryActivity activity;
	private final CyreVelStatusHistoryActivity$ItemViewHolder holder;

	public BubbleAnimator(CyreVelStatusHistoryActivity activity, CyreVelStatusHistoryActivity$ItemViewHolder holder) {
		this.activity = activity;
		this.holder = holder;
	}

	/** args as the screen keeps them per feed: { template id, animation item, its extra }. */
	public void play(String key, Object[] args) {
		CharSequence text = this.holder.textView.getText();
		this.activity.playBubbleAnimation(key, (Integer) args[0], text == null ? null : text.toString(),
				(SignatureTemplateInfo.DynamicItem) args[1], this.holder.animContainer);
	}
}
