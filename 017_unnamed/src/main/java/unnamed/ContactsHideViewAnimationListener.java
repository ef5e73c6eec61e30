/*
 * Hides a given image view when an animation ends, setting it to GONE so it also stops taking
 * layout space. Start and repeat do nothing; ContactsShowViewAnimationListener does the opposite.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.Contacts;

public class ContactsHideViewAnimationListener implements Animation.AnimationListener {
    final Contacts contacts;
    ImageView view;

    public ContactsHideViewAnimationListener(Contacts contacts, ImageView imageView) {
        this.contacts = contacts;
        this.view = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
    }
}
