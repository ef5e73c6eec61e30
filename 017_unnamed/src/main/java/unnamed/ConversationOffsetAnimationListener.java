/*
 * When an animation ends, commits the move of the _access$3800 view: it clears the animation,
 * shifts the view by offset pixels and requests layout. ConversationDismissListener applies
 * -offset later, so both must be built with the same value.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.Conversation;

public class ConversationOffsetAnimationListener implements Animation.AnimationListener {

    int offset;

    final Conversation conversation;

    public ConversationOffsetAnimationListener(Conversation conversation, int offset) {
        this.conversation = conversation;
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
        Conversation._access$3800(conversation).setAnimation(null);
        Conversation._access$3800(conversation).offsetTopAndBottom(offset);
        Conversation._access$3800(conversation).requestLayout();
    }
}
