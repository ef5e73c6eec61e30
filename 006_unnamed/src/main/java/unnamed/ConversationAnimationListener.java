package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.activity.Conversation;

public class ConversationAnimationListener implements Animation.AnimationListener {
    private final Conversation conversation;

    public ConversationAnimationListener(Conversation conversation) {
        this.conversation = conversation;
    }

    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Shows _access$5600, detaches the animation from _access$5700 and hides _access$1300.
     * ConversationDismissListener makes _access$1300 visible again.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        conversation._access$5600(conversation).show();
        conversation._access$5700(conversation).setAnimation(null);
        conversation._access$1300(conversation).setVisibility(View.GONE);
    }
}
