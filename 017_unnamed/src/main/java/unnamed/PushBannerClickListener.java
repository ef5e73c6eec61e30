/*
 * Click listener for a push banner. It reads the PushBanner stored as the clicked view's tag,
 * records a click statistic with the banner id, then executes the banner's action.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.struct.PushBanner;

public class PushBannerClickListener implements View.OnClickListener {

  final Conversation conversation;

  public PushBannerClickListener (Conversation conversation){
    this.conversation = conversation;
  }

  public void onClick(View view) {
    PushBanner pushbanner = (PushBanner) view.getTag();
    // A view with no banner tag is ignored; the statistic is reported before the action runs.
    if (pushbanner != null) {
      StatisticCollector.getInstance(conversation.getActivity()).reportEvent(conversation.statAccount, conversation.qqApp.getCurrentUin(), "Push_Banner", "Click_Banner", 0, 1, "0", ((PushBanner)pushbanner).bannerId, null, null, null);
      ((PushBanner)pushbanner).action.execute();
    }
  }
}
