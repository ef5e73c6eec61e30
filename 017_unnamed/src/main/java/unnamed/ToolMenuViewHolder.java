/*
 * Caches the icon, badge and label views of one tool cell, so ToolMenuAdapter looks them up only
 * once per cell.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ToolMenuViewHolder {
    ImageView badge;
    final ToolMenuAdapter adapter;
    ImageView icon;
    TextView label;

    ToolMenuViewHolder(final ToolMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
