/*
 * On a dialog click, marks the account detail as agreeing to location syncing, saves it, then
 * tells the activity. The flag is set before saving, so the saved detail already carries it.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.extension.pubaccount.util.PublicAccountUtil;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.data.AccountDetail;

public class SyncLbsConfirmListener implements DialogInterface.OnClickListener {
    final AccountDetail detail;
    final ChatActivity activity;

    public SyncLbsConfirmListener(final ChatActivity activity, final AccountDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Any button wired to this listener counts as agreement, because the button index n is
        // never checked.
        this.detail.isAgreeSyncLbs = true;
        PublicAccountUtil.saveAccountDetail(ChatActivity.getAppInterface(this.activity), this.detail);
        this.activity.agreeSyncLbs(this.detail);
    }
}
