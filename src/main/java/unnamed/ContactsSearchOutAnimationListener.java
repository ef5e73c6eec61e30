package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.activity.Contacts;

/**
 * The search bar has slid up over the title bar: the title bar is hidden, so the bar now stands at
 * the top by layout (its animation is cleared), and the search dialog shows. The dialog's dismiss
 * listener (ContactsTranslateDismissListener) undoes this.
 */
public class ContactsSearchOutAnimationListener implements Animation.AnimationListener {
	final Contacts contacts;

	public ContactsSearchOutAnimationListener(Contacts contacts) {
		this.contacts = contacts;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		contacts.searchBarLayout.setAnimation(null);
		contacts.topBarLayout.setVisibility(View.GONE);
		// The frame may have stopped (and dropped the dialog) while the bar was moving.
		if (contacts.searchDialog != null)
			contacts.searchDialog.show();
	}
}
