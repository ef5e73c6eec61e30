/*
 * On a long click, shows the adapter's confirm dialog for the tagged entry when its uin is
 * numerically above 10000 and its type is 0, and always consumes the event.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.ForwardRecentListAdapter;
import com.tencent.mobileqq.app.QQServiceEntry;

public class ForwardRecentLongClickListener implements View.OnLongClickListener
{
  final ForwardRecentListAdapter adapter;

  public ForwardRecentLongClickListener(ForwardRecentListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public boolean onLongClick(View paramView)
  {
    QQServiceEntry.Tag localTag = (QQServiceEntry.Tag)paramView.getTag();
    // The tag's uin must parse as a long, or Long.valueOf throws NumberFormatException.
    if ((Long.valueOf(localTag.uin).longValue() > 10000L) && (localTag.type == 0))
    {
      adapter.createConfirmDialog(localTag.name, localTag.uin).show();
    }
    // Returning true marks the long click handled, so no click follows it.
    return true;
  }
}
