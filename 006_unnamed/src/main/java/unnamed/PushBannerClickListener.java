/*
 * Handles a tap on a push banner view whose tag holds the PushBanner. The click is reported with
 * the banner id first, then the banner's jump action runs; a view without a tag does nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.struct.PushBanner;

@SuppressWarnings("unused")
public class PushBannerClickListener implements View.OnClickListener {
    final Conversation conversation;

    public PushBannerClickListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        PushBanner pb = (PushBanner) v.getTag();
        if (pb != null) {
            StatisticCollector.getInstance(conversation.getActivity()).reportEvent(conversation.app, conversation.app.getCurrentAccountUin(), "Push_Banner",
                    "Click_Banner", 0, 1, "0", pb.bannerId, null, null, null);
            pb.jumpAction.execute();
        }
    }
}
