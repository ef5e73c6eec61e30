/*
 * Opens the emoji mall home page from the package screen and records a statistics event. It shares
 * the activity's busy flag with the item click listener, so it acts only when no launch is pending
 * and the network check passes.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EmojiMallHomePageActivity;
import com.tencent.mobileqq.activity.EmosmActivity;
import com.tencent.mobileqq.emosm.EmosmUtils;
import com.tencent.mobileqq.statistics.StatisticAssist;

public class EmosmMallClickListener implements View.OnClickListener {
    final EmosmActivity activity;

    public EmosmMallClickListener(EmosmActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        if (!activity.busy && EmosmUtils.showNetEnable(activity)) {
            activity.busy = true;
            EmojiMallHomePageActivity.openEmojiHomePage(
                    activity.getActivity(), activity.app.getAccount(), 2);
            StatisticAssist.add(activity.getActivity(), activity.app.getCurrentAccountUin(), "ep_mall_in2");
        }
    }
}
