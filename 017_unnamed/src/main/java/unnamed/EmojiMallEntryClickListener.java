/*
 * Handles a tap on the emoji mall entry. When no page is already opening and
 * EmosmUtils.showNetEnable returns true, it opens the mall home page for the current account and
 * records a statistics event.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EmojiMallHomePageActivity;
import com.tencent.mobileqq.activity.EmosmActivity;
import com.tencent.mobileqq.emosm.EmosmUtils;
import com.tencent.mobileqq.statistics.StatisticAssist;

public class EmojiMallEntryClickListener implements View.OnClickListener
{
   final EmosmActivity activity;

   public EmojiMallEntryClickListener(EmosmActivity paramEmosmActivity)
   {
      activity = paramEmosmActivity;
   }
   
   @Override
   public void onClick(View paramView)
   {
      if (!activity.opening && EmosmUtils.showNetEnable(activity))
      {
        // Set before the page opens, so a second tap finds the flag true and does nothing; this
        // listener never clears it.
        activity.opening = true;
        EmojiMallHomePageActivity.openEmojiHomePage(activity.getActivity(), EmosmActivity._access$400(activity).getAccount(), 2);
        StatisticAssist.add(activity.getActivity(), EmosmActivity._access$500(activity).getCurrentAccountUin(), "ep_mall_in2");
      }
   }
}
