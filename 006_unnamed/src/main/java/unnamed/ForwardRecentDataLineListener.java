/*
 * Opens a forward dialog for the fixed data-line PC uin, with type -1, an empty string and the
 * label "我的电脑". It stores the dialog as the activity's dialog before showing it.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.app.AppConstants;

public class ForwardRecentDataLineListener implements View.OnClickListener {
    final ForwardRecentActivity activity;
    public ForwardRecentDataLineListener(ForwardRecentActivity activity) {this.activity = activity;}
    public void onClick(View v) {
        activity.dialog = activity.createForwardDialog(String.valueOf(AppConstants.DATALINE_PC_UIN), -1, "", "我的电脑");
        activity.dialog.show();
    }
}
