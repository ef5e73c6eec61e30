package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendedGatherListActivity;

/** The permission dialog's yes: recommendations are gathered right away from now on. */
public class PermissionDialogConfirmListener implements View.OnClickListener {
    private final RecommendedGatherListActivity activity;

    public PermissionDialogConfirmListener(RecommendedGatherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RecommendedGatherListActivity.doRequestFriendList(activity, true);
    }
}
