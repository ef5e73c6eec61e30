package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.Conversation;

public class ConversationOffsetAnimationListener implements Animation.AnimationListener {
    private final Conversation conversation;
    private final int offset;
    public ConversationOffsetAnimationListener(Conversation conversation, int offset) {
        this.conversation = conversation;
        this.offset = offset;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * After the animation, moves searchBarLayout by offset and requests layout.
     * ConversationDismissListener shifts it by -offset, so equal offsets cancel out.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        conversation.searchBarLayout.offsetTopAndBottom(offset);
        conversation.searchBarLayout.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
