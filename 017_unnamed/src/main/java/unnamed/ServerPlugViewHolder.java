/*
 * Caches a server plug row's name, icon, divider, background and new-badge views as the row's tag,
 * so the adapter can rebind recycled rows without new lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.PlugMgrActivity;

public class ServerPlugViewHolder {

    final PlugMgrActivity activity;
    TextView nameView;
    ImageView iconView;
    View dividerView;
    View backgroundView;
    ImageView newBadge;

    ServerPlugViewHolder(PlugMgrActivity paramPlugMgrActivity) {
        activity = paramPlugMgrActivity;
    }
}
