/*
 * Click handler for the empty list state. It sets the group's loading view as the list's empty
 * view and requests feeds again.
 */
package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.Feeds.FeedsListViewGroup;
import com.tencent.mobileqq.R;

/**
 * FeedsList为空重新加载
 */
public class FeedsListEmptyClickListener implements View.OnClickListener {
    final FeedsListViewGroup group;

    public FeedsListEmptyClickListener(FeedsListViewGroup paramFeedsListViewGroup)
    {
        this.group = paramFeedsListViewGroup;
    }

    public void onClick(View paramView) {
        // The clicked view is not used; it is overwritten by the loading view found in the group.
        paramView = this.group.findViewById(R.id.empty_loading);
        FeedsListViewGroup.getListView(this.group).setEmptyView(paramView);
        FeedsListViewGroup.requestFeeds(this.group, true);
    }
}
