/*
 * Click listener that sends every click to the static LiteVideoActivity.handleClick with its
 * stored activity and ignores the clicked view.
 */
package unnamed;

import android.view.View;

import com.welveno.activities.LiteVideoActivity;

public class LiteVideoClickListener implements View.OnClickListener {
    final LiteVideoActivity activity;

    public LiteVideoClickListener(LiteVideoActivity liteVideoActivity) {
        this.activity = liteVideoActivity;
    }

    @Override
    public void onClick(View view) {
    	LiteVideoActivity.handleClick(activity);
    }
}
