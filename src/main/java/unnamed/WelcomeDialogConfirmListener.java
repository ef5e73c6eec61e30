package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.RecommendedGatherListActivity;

/** The welcome dialog's button on the recommended friends list: closes the dialog. */
public class WelcomeDialogConfirmListener implements DialogInterface.OnClickListener {
    private final RecommendedGatherListActivity activity;

    public WelcomeDialogConfirmListener(RecommendedGatherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
