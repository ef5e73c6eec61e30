package unnamed;

import android.view.View;

import com.tencent.biz.ShareActivity;

public class SearchButtonListener implements View.OnClickListener {
    final ShareActivity activity;

    public SearchButtonListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The search dialog's cancel button closes it; cancel() also fires its cancel listener, if one is set.
        activity.searchDialog.cancel();
    }
}
