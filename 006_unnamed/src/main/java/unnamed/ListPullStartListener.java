/*
 * When a pull-to-refresh gesture starts, asks the list activity to update its last-updated label.
 */
package unnamed;

import com.syteria.activities.base.CustomListViewActivity;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnPullStartListener;

public class ListPullStartListener implements PullToRefreshBase$OnPullStartListener {

    final CustomListViewActivity activity;

    public ListPullStartListener(CustomListViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullStart()
    {
        // An empty long array is passed, so the update gets no values.
        this.activity.updateLastUpdatedLabel(new long[0]);
    }
}
