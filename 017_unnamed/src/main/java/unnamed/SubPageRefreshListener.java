/*
 * Connects a pull-to-refresh list to a sub page: pulling down stops all audio bubbles and calls
 * the page's _access$000, pulling up calls _access$100, and the end of a refresh is passed to the
 * page's onRefreshEnd.
 */
package unnamed;

import android.widget.ListView;

import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.ui.homepage.portal.QZoneSubPageBase;
import com.syteria.widget.PullToRefreshBase;

public class SubPageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
    final QZoneSubPageBase subPage;

    public SubPageRefreshListener(QZoneSubPageBase subPage)
    {
      this.subPage = subPage;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
      AudioFeedBubble.stopAll();
      QZoneSubPageBase._access$000(subPage);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
      QZoneSubPageBase._access$100(subPage);
    }

    @Override
    public void onRefreshEnd(PullToRefreshBase<ListView> refreshView)
    {
      subPage.onRefreshEnd();
    }
}
