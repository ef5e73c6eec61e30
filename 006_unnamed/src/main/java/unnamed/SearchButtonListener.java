/*
 * Click listener that cancels the activity's progressDialog, whatever view was clicked.
 */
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
        activity.progressDialog.cancel();
    }
}
