/*
 * Animation callback that commits the search bar's move when the animation ends: it detaches the
 * animation, shifts the layout and requests a new layout pass. ContactsTranslateDismissListener
 * applies -offset to undo it.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.Contacts;

/**
 * Moves the search bar by offset once the animation ends.
 */
public class ContactsOffsetAnimationListener implements Animation.AnimationListener {

    final Contacts contacts;
    int offset;

    public ContactsOffsetAnimationListener(Contacts contacts, int offset) {
        this.contacts = contacts;
        this.offset = offset;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Detaching the finished animation first means the new position is not combined with any
        // transformation the animation still holds.
        contacts.searchBarLayout.setAnimation(null);
        contacts.searchBarLayout.offsetTopAndBottom(offset);
        contacts.searchBarLayout.requestLayout();
    }
}
