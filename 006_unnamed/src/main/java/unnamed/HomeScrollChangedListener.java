/*
 * Keeps the cover's visible padding in step with the home list's scroll changes.
 */
package unnamed;

import android.widget.ListView;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.syteria.widget.PullToRefreshBase;

public class HomeScrollChangedListener
  implements PullToRefreshBase.OnScrollChangedListener<ListView>
{
  final QZoneUserHomeActivity activity;

  public HomeScrollChangedListener(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  public void a(PullToRefreshBase<ListView> paramPullToRefreshBase, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // When the cover has been replaced, the guest info panel's cover view gets the padding.
    // Otherwise the cover container gets it, if one exists. The padding is c_4() minus the second
    // int argument; for example, 300 and 120 give 180.
    if (this.activity.isCoverReplaced)
    {
      this.activity.guestInfoPanel.getCoverView().setVisiblePadding(paramPullToRefreshBase.c_4() - paramInt2, 0);
      return;
    }
    if (this.activity.coverContainer != null)
      this.activity.coverContainer.setVisiblePadding(paramPullToRefreshBase.c_4() - paramInt2, 0);
  }
}
