/*
 * Caches the name, icon, divider and background views of a local plug row as the row's tag, so the
 * adapter can rebind the row without looking the views up again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.PlugMgrActivity;

public class LocalPlugViewHolder {

    final PlugMgrActivity activity;
    TextView nameView;
    ImageView iconView;
    View dividerView;
    View backgroundView;

    LocalPlugViewHolder(PlugMgrActivity paramPlugMgrActivity) {
        activity = paramPlugMgrActivity;
    }
}
