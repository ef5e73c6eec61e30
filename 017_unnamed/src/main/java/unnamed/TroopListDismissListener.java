/*
 * When the dialog is dismissed, moves the troop list's content view by the negated offset, makes
 * the title bar visible again and starts the stored animation on the content view.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.contact.TroopListActivity;

public class TroopListDismissListener implements DialogInterface.OnDismissListener {
	final TroopListActivity activity;
	final int offset;
	final TranslateAnimation animation;

	public TroopListDismissListener(TroopListActivity _activity, int _offset, TranslateAnimation _animation) {
		activity = _activity;
		offset = _offset;
		animation = _animation;
	}

	public void onDismiss(DialogInterface dialogInterface) {
		activity.contentView.offsetTopAndBottom(-offset);
		activity.titleBar.setVisibility(View.VISIBLE);
		// The shift is made before the animation starts, so the animation is drawn relative to the
		// shifted position.
		activity.contentView.startAnimation(animation);

	}

}
