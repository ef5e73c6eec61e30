package unnamed;

import com.tencent.mobileqq.activity.RecommendedGatherListActivity;
import com.tencent.mobileqq.widget.SlideDetectListView;

/** Floats the group name of the rows at the top of the recommended friends list as it scrolls. */
public class GroupScrollListener implements SlideDetectListView.OnScrollGroupFloatingListener {
    private final RecommendedGatherListActivity activity;

    public GroupScrollListener(RecommendedGatherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollGroupFloating(int firstVisibleItem) {
        if (activity.adapter != null) {
            RecommendedGatherListActivity.refreshGroupHeader(activity, firstVisibleItem);
        }
    }
}
