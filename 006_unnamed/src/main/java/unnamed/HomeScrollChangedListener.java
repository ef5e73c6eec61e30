package unnamed;

import android.widget.ListView;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnScrollChangedListener;

public class HomeScrollChangedListener
  implements PullToRefreshBase$OnScrollChangedListener<ListView>
{
  final QZoneUserHomeActivity activity;

  public HomeScrollChangedListener(QZoneUserHomeActivity userHomeActivity)
  {
    this.activity = userHomeActivity;
  }

  /**
   * With a replaced cover, the padding goes to the guest panel's cover container. Otherwise it goes to
   * coverContainer, if present. Both use the header height minus the second scroll argument.
   */
  public void onScrollChanged(PullToRefreshBase<ListView> refreshView, int l, int t, int oldl, int oldt)
  {
    if (this.activity.isCoverReplaced)
    {
      this.activity.guestInfoPanel.getCoverContainer().setVisiblePadding(refreshView.getHeaderHeight() - t, 0);
      return;
    }
    if (this.activity.coverContainer != null)
      this.activity.coverContainer.setVisiblePadding(refreshView.getHeaderHeight() - t, 0);
  }
}
