/*
 * Click listener for the offline file screen. Its handler is empty, so taps routed to it change
 * nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMOfflineFileActivity;

public class OfflineFileClickListener implements View.OnClickListener {
    final FMOfflineFileActivity activity;

    public OfflineFileClickListener(FMOfflineFileActivity fMOfflineFileActivity) {
        this.activity = fMOfflineFileActivity;
    }

    @Override
    public void onClick(View view) {
    }
}
