/*
 * Wraps starting a prepared alpha animation on an image view as a Runnable, so the start can be
 * posted and run later instead of inline.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.Contacts;

public class ContactsStartAnimationRunnable implements Runnable {
    final Contacts contacts;
    AlphaAnimation alphaAnimation;
    ImageView view;

    public ContactsStartAnimationRunnable(Contacts contacts, ImageView imageView, AlphaAnimation alphaAnimation) {
        this.contacts = contacts;
        this.view = imageView;
        this.alphaAnimation = alphaAnimation;
    }

    @Override
    public void run() {
        this.view.startAnimation(this.alphaAnimation);
    }
}
