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
        // Visibility 0 is View.VISIBLE, so a visible popup is hidden and any other state shows it.
        if (Conversation._access$4400(this.conversation).getVisibility() == 0) {
            conversation.hidePopup();
        } else {
            conversation.showPopup();
            // Only opening is counted.
            StatisticAssist.add(this.conversation.getActivity(), Conversation._access$4500(this.conversation).getAccount(), "count_conversation_popupbtn");
        }
    }
}
