package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.mobileqq.activity.ViewHolder;

/**
 * The bubble of a message that turns into its translation (or back) has grown or shrunk to the new
 * text's size: the new text is shown now and the row counts as shown (load state 0).
 */
public class ResizeAnimationListener implements Animation.AnimationListener
{
	private final ChatAdapter adapter;
	private final ViewHolder holder;
	private final String originalText;
	private final CharSequence text;

	public ResizeAnimationListener(ChatAdapter adapter, ViewHolder holder, String originalText, CharSequence text)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.originalText = originalText;
		this.text = text;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		if (holder.messageText != null) {
			holder.messageText.setText(text);
		}
		holder.loadState = 0;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
