/*
 * Makes a given image view VISIBLE when an animation ends, the counterpart of
 * ContactsHideViewAnimationListener. Start and repeat do nothing, so the view keeps its old
 * visibility while the animation runs.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.Contacts;

public class ContactsShowViewAnimationListener implements Animation.AnimationListener {
    final Contacts contacts;
    ImageView view;

    public ContactsShowViewAnimationListener(Contacts contacts, ImageView imageView) {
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
        this.view.setVisibility(View.VISIBLE);
    }
}
