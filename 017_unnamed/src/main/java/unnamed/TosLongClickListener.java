/*
 * Long-click listener that returns true, consuming every long press so no further long-click
 * handling such as a context menu runs.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.phone.TosActivity;

public class TosLongClickListener implements View.OnLongClickListener {

    final TosActivity activity;

    public TosLongClickListener(TosActivity tosActivity) {
        this.activity = tosActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
