/*
 * Click handler for thumbImage that opens the link held by the BubbleImageUpdater that created it,
 * through the activity's openUrl.
 */
package unnamed;

import android.view.View;

class BubbleLinkClickListener
  implements View.OnClickListener
{
  final BubbleImageUpdater updater;
  
  BubbleLinkClickListener(BubbleImageUpdater paramBubbleImageUpdater)
  {
    updater = paramBubbleImageUpdater;
  }
  
  @Override
  public void onClick(View paramView)
  {
    updater.listener.activity.openUrl(updater.link);
  }
}
