/*
 * Restores the search bar when the search dialog closes, showing the footer that
 * ConversationAnimationListener hid when the dialog opened.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.Conversation;

public class ConversationDismissListener implements DialogInterface.OnDismissListener {
    private final Conversation conversation;
    /**
     * Distance subtracted from searchBarLayout's vertical position on dismiss.
     */
    private final int offset;
    /**
     * Animation played on searchBarLayout once it has been shifted and the footer shown.
     */
    private final TranslateAnimation animation;

    public ConversationDismissListener(Conversation conversation, int offset, TranslateAnimation animation) {
        this.conversation = conversation;
        this.offset = offset;
        this.animation = animation;
    }

    /**
     * Shifts searchBarLayout back by offset, shows footerView, then starts the animation.
     * ConversationOffsetAnimationListener applies +offset when that animation ends.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        conversation.searchBarLayout.offsetTopAndBottom(-offset);
        conversation.footerView.setVisibility(View.VISIBLE);
        conversation.searchBarLayout.startAnimation(animation);
    }
}
