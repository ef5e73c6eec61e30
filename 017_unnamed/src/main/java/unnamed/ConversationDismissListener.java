/*
 * On dialog dismiss, shifts the _access$3800 view by -offset, undoing the shift made by
 * ConversationOffsetAnimationListener, makes the _access$600 view VISIBLE and then plays the given
 * translate animation on the shifted view.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.Conversation;

public class ConversationDismissListener implements DialogInterface.OnDismissListener {

    int offset;
    TranslateAnimation animation;

    final Conversation conversation;

    public ConversationDismissListener(Conversation conversation, int offset, TranslateAnimation animation) {
        this.conversation = conversation;
        this.offset = offset;
        this.animation = animation;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Conversation._access$3800(conversation).offsetTopAndBottom(-offset);
        Conversation._access$600(conversation).setVisibility(0);
        Conversation._access$3800(conversation).startAnimation(animation);
    }
}
