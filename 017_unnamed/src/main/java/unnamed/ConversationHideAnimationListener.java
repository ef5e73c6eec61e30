/*
 * When a hide animation ends, calls show() on the _access$3700 object, detaches the animation from
 * the _access$3800 view and sets the _access$600 view to GONE; ConversationDismissListener later
 * makes it VISIBLE again.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.Conversation;

public class ConversationHideAnimationListener implements Animation.AnimationListener {

    final Conversation conversation;

    public ConversationHideAnimationListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Conversation._access$3700(conversation).show();
        Conversation._access$3800(conversation).setAnimation(null);
        Conversation._access$600(conversation).setVisibility(8);
    }
}
