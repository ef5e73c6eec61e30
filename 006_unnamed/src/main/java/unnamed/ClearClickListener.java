/*
 * Click handler that empties the activity's intentExtras text and then hides the clicked view with
 * INVISIBLE, so the view keeps its space in the layout.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.ShareActivity;

public class ClearClickListener implements View.OnClickListener {
    final ShareActivity activity;

    public ClearClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.intentExtras.setText("");
        view.setVisibility(View.INVISIBLE);
    }
}
