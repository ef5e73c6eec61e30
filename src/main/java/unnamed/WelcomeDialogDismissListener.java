package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.RecommendedGatherListActivity;

/** Once the welcome dialog of the recommended friends list closes, asks for the gather permission. */
public class WelcomeDialogDismissListener implements DialogInterface.OnDismissListener {
    private final RecommendedGatherListActivity activity;

    public WelcomeDialogDismissListener(RecommendedGatherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.isFinishing()) {
            activity.showPermissionDialog();
        }
    }
}
