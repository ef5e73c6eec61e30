/*
 * Backs a sortable list of apps that mixes section title rows with app rows, and each app row has
 * a switch that turns key mapping on or off for that app. Item type 1 gets an icon, a name, a
 * switch and a drag handle. Types 2 and 3 only inflate their title layouts. When the switch
 * changes, the item's flag is updated, the change is logged, and the new value is written to
 * AppConfig under the package name stored in the switch's tag. Touching the drag handle hands the
 * holder to the DragStartListener, and the drag callbacks then reorder or remove entries in the
 * adapter's data list.
 */
package com.eg.fuzedmod.mepage.adapter;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eg.fuzedmod.R;
import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.czkeymap.AppConfig;
import com.eg.fuzedmod.mepage.bean.AppKeyMapItem;
import com.eg.fuzedmod.mepage.widget.DragStartListener;
import com.eg.fuzedmod.mepage.widget.ItemTouchListener;
import com.eg.fuzedmod.utils.DeviceTypeUtils;
import com.eg.fuzedmod.utils.EventTracker;

import java.util.Collections;
import java.util.List;

public class AppKeyMapSwitchAdapter extends BaseMultiItemQuickAdapter<AppKeyMapItem, BaseViewHolder> implements ItemTouchListener {

    /**
     * Receives the holder when a drag handle is pressed, so the drag itself is run outside this
     * adapter.
     */
    private final DragStartListener listener;

    public AppKeyMapSwitchAdapter(List<AppKeyMapItem> data, DragStartListener listener) {
        super(data);
        // item types: 1 = app with key map switch, 2 = installed title, 3 = uninstalled title
        addItemType(1, R.layout.item_app_keymap_switch_info);
        addItemType(2, R.layout.item_app_installed_title);
        addItemType(3, R.layout.item_app_uninstall_title);
        this.listener = listener;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // This runs when a row view is inflated rather than on each bind, so the focus listener is
        // set once per app row view and is kept when the view is recycled.
        View view = super.getItemView(layoutResId, parent);
        if (layoutResId == R.layout.item_app_keymap_switch_info) {
            bindFocusListener(view);
        }

        return view;
    }

    private void bindFocusListener(View view) {
        // The focus styling is used only on tablets, and on other devices the rows get no focus
        // listener at all.
        if (DeviceTypeUtils.isTablet(XApp.getInstance())) {
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Each lookup is checked for null, so the listener does nothing for a view
                    // that lacks one of these children.
                    TextView textView = (TextView) v.findViewById(R.id.text_app_name);
                    if (textView != null) {
                        textView.setTextColor(hasFocus ? 0xFFFFFFFF : 0xFF222222);
                    }
                    View line = v.findViewById(R.id.view_line_short);
                    if (line != null) {
                        line.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AppKeyMapItem item) {
        bindItem(holder, item);
    }

    protected void bindItem(final BaseViewHolder holder, final AppKeyMapItem item) {
        // Title rows (types 2 and 3) fall through with nothing bound, because their layouts hold
        // only static content.
        if (item.getItemType() == 1) {
            holder.setImageDrawable(R.id.image_icon, item.icon);
            holder.setText(R.id.text_app_name, item.appName);
            final Switch switchControl = (Switch) holder.getView(R.id.switch_control);
            // The listener left from an earlier bind of this recycled view is cleared before
            // setChecked, so restoring the bound state writes nothing to config.
            switchControl.setOnCheckedChangeListener(null);
            // The package name goes in the tag rather than being captured, so the listener reads
            // whichever app this switch is bound to at the moment it fires.
            switchControl.setTag(item.packageName);
            switchControl.setChecked(item.keyMapEnabled);
            holder.setVisible(R.id.switch_control, item.switchVisible);
            // App rows always show the short divider and hide the full-width one.
            holder.setVisible(R.id.view_line_full, false);
            holder.setVisible(R.id.view_line_short, true);
            switchControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.keyMapEnabled = isChecked;
                    String packageName = (String) buttonView.getTag();
                    if (packageName != null) {
                        EventTracker.logKeyMapSwitch(packageName + ":" + isChecked);
                        AppConfig.getInstance().setKeyMapEnabled(packageName, isChecked);
                    }
                }
            });
            // Tapping anywhere on the row only flips the switch, and that change goes through the
            // checked listener above, so a row tap saves to config just as a direct toggle does.
            holder.getView(R.id.layout_keymap_switch_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  switchControl.setChecked(!switchControl.isChecked());
                }
            });

            holder.getView(R.id.game_manage_sort_iv).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        listener.startDrag(holder);
                    }
                    // Returning false leaves the touch unconsumed, so the handle's other touch
                    // handling still gets the event.
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only the two positions are swapped, which matches a drag that reports one step at a
        // time. For example, dragging row 2 down to row 4 arrives as 2 to 3 and then 3 to 4.
        Collections.swap(getData(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return false;
    }

    @Override
    public void onItemRemove(int position) {
        // The adapter's remove takes the entry out of the data list and updates the list on
        // screen.
        remove(position);
    }
}
