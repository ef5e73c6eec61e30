package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendedGatherListActivity;

/** The permission dialog's no: the setting is sent without gathering right away. */
public class PermissionDialogCancelListener implements View.OnClickListener {
    private final RecommendedGatherListActivity activity;

    public PermissionDialogCancelListener(RecommendedGatherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RecommendedGatherListActivity.doRequestFriendList(activity, false);
    }
}
