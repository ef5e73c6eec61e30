/*
 * Inflates a fixed group layout and exposes its content container, title and divider as public
 * fields. Because the base no-argument constructor runs, getItems and getSubtitleView return null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GroupContainerHolder
        extends BaseItemHolder {
    public LinearLayout contentContainer;
    public TextView titleView2;

    public GroupContainerHolder(ViewGroup parent) {
        this.rootView = LayoutInflater.from(parent.getContext()).inflate(2131559169, parent, false);
        this.contentContainer = ((LinearLayout) this.rootView.findViewById(2131366710));
        this.titleView2 = ((TextView) this.rootView.findViewById(2131366712));
        this.dividerView = this.rootView.findViewById(2131365367);
    }

    public View dividerView;
}
