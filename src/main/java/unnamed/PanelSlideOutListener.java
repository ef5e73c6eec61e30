package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

/**
 * ForwardFileSelectionActivity's tabs have slid up over the title panel: the panel hides and the
 * search dialog opens. ForwardFileDismissListener shows the panel again when the dialog closes.
 */
public class PanelSlideOutListener implements Animation.AnimationListener
{
	final ForwardFileSelectionActivity activity;

	public PanelSlideOutListener(ForwardFileSelectionActivity activity)
	{
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation)
	{
	}

	public void onAnimationEnd(Animation animation)
	{
		this.activity.tabContainer.setAnimation(null);
		this.activity.panel.setVisibility(View.GONE);
		if (this.activity.loadingDialog != null && !this.activity.isFinishing()) {
			this.activity.loadingDialog.show();
		}
	}

	public void onAnimationRepeat(Animation animation)
	{
	}
}
