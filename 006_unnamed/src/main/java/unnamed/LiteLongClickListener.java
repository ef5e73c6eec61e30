package unnamed;

import android.view.View;

import com.welveno.activities.LiteActivity;

/**
 * Passes long clicks to activity.handleLongClick with the fixed argument -1000 and returns its
 * result, so the activity decides whether the click is consumed.
 */
public class LiteLongClickListener implements View.OnLongClickListener {
    final LiteActivity activity;

    public LiteLongClickListener(LiteActivity liteActivity) {
        activity = liteActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        return activity.handleLongClick(-1000, view);
    }
}
