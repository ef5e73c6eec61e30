/*
 * Opens the file through LiteFileActivity.openFile when the view is clicked.
 */
package unnamed;

import android.view.View;

import com.welveno.activities.LiteFileActivity;

public class LiteFileClickListener
implements View.OnClickListener {
    final LiteFileActivity activity;

    public LiteFileClickListener(LiteFileActivity liteFileActivity) {
        this.activity = liteFileActivity;
    }

    @Override
    public void onClick(View view) {
        LiteFileActivity.openFile(this.activity);
    }
}
