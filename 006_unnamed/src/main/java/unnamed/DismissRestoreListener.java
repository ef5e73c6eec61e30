/*
 * When a dialog closes, moves the activity's content layout by -offset, the opposite of the
 * +offset shift in OffsetAnimationListener. It then shows the title bar again and plays the given
 * animation on the content.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.TranslateAnimation;

class DismissRestoreListener implements DialogInterface.OnDismissListener
{

	DismissRestoreListener   (OnlineFriendsPanelClickListener panel,int offset,TranslateAnimation animation) {
		this.panel=panel;
		this.offset=offset;
		this.animation=animation;
	}
	final OnlineFriendsPanelClickListener  panel;
	final int offset;
	final TranslateAnimation animation;

	public void onDismiss(DialogInterface dialog)
	{
		panel.activity.contentLayout.offsetTopAndBottom(-offset);
		panel.activity.titleBar.setVisibility(View.VISIBLE);
		panel.activity.contentLayout.startAnimation(animation);
	}
}
