/*
 * Listens to the search bar animation on the Conversation screen and acts only when it ends,
 * opening the search dialog and hiding the footer.
 */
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
     * Shows searchDialog, detaches the animation from searchBarLayout and hides footerView.
     * ConversationDismissListener makes footerView visible again.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        conversation.searchDialog.show();
        // Clears the finished animation from searchBarLayout so the view no longer holds it.
        conversation.searchBarLayout.setAnimation(null);
        conversation.footerView.setVisibility(View.GONE);
    }
}
