/*
 * Runnable that resets the given BounceScrollView to scroll offset (0, 0), showing its top-left
 * content.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.widget.BounceScrollView;

public class PreviewLayoutRunnable
  implements Runnable
{
  final ChatBubbleSettingActivity activity;
  final BounceScrollView scrollView;
  
  public PreviewLayoutRunnable(ChatBubbleSettingActivity paramChatBubbleSettingActivity, BounceScrollView paramBounceScrollView)
  {
    activity = paramChatBubbleSettingActivity;
    scrollView = paramBounceScrollView;
  }
  
  @Override
  public void run()
  {
    scrollView.scrollTo(0, 0);
  }
}
