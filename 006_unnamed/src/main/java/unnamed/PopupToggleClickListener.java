/*
 * Toggles the conversation's float button by playing the show or hide animation according to its
 * current visibility. Only the show path records a count_conversation_popupbtn statistic for the
 * current account.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.statistics.StatisticAssist;

public class PopupToggleClickListener implements View.OnClickListener{
    final Conversation conversation;

    public PopupToggleClickListener(Conversation paramConversation) {
        this.conversation = paramConversation;
    }

    public void onClick(View paramView) {
        // INVISIBLE and GONE both count as hidden here, so either one leads to the show animation.
        if (this.conversation.floatButton.getVisibility() == View.VISIBLE) {
            conversation.playHideAnimation();
        } else {
            conversation.playShowAnimation();
            StatisticAssist.add(this.conversation.getActivity(), this.conversation.app.getAccount(), "count_conversation_popupbtn");
        }
    }
}
