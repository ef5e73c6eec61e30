/*
 * Inflates a fixed title bar layout and always shows its title. The subtitle and divider are shown
 * only when requested, and a listener that consumes every touch is installed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TitleBarHolder
        extends BaseItemHolder {
    private View dividerView;
    private TextView subtitleView3;
    private TextView titleView;

    /**
     * The flags only turn views on: when a flag is false, the layout's own visibility for that
     * view stays as it is.
     */
    public TitleBarHolder(ViewGroup parent, boolean showDivider, boolean showSubtitle) {
        this.rootView = LayoutInflater.from(parent.getContext()).inflate(2131559171, parent, false);
        this.rootView.setOnTouchListener(new TitleBarTouchBlocker(this));
        this.titleView = ((TextView) this.rootView.findViewById(2131377884));
        this.titleView.setVisibility(0);
        this.subtitleView3 = ((TextView) this.rootView.findViewById(2131370702));
        if (showSubtitle) {
            this.subtitleView3.setVisibility(0);
        }
        this.dividerView = this.rootView.findViewById(2131365367);
        if (showDivider) {
            this.dividerView.setVisibility(0);
        }
    }

    /**
     * dividerView has no null check, so the fixed layout must contain it; 8 is View.GONE, so a
     * hidden divider takes no space.
     */
    public void setDividerVisible(boolean visible) {
        this.dividerView.setVisibility(visible ? 0 : 8);
    }

    @Override
    public TextView getSubtitleView() {
        return this.subtitleView3;
    }

    @Override
    public TextView getTitleView() {
        return this.titleView;
    }
}
