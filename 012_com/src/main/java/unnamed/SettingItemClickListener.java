/*
 * Click handler for one settings row. It toggles the row's check box and stores the state on the
 * package and in the adapter's path-keyed selection map. It then reports the selected count to the
 * listener, logs the change and redraws.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.R;
import com.tencent.huanji.activity.SubItemActivity;
import com.tencent.huanji.switchphone.SPSettingsAdapter;
import com.tencent.huanji.switchphone.SPSettingsAdapter$SettingsPackage;

import java.util.Iterator;

public class SettingItemClickListener implements View.OnClickListener {

    final SPSettingsAdapter adapter;

    final SPSettingsAdapter$SettingsPackage settingsPackage;

    final int position;

    public SettingItemClickListener(SPSettingsAdapter spSettingsAdapter,
            SPSettingsAdapter$SettingsPackage settingsPackage2, int i) {
        this.adapter = spSettingsAdapter;
        this.settingsPackage = settingsPackage2;
        this.position = i;
    }

    @Override
    public void onClick(View view) {

        view.findViewById(R.id.pic_item_cb).setSelected(!view.findViewById(R.id.pic_item_cb).isSelected());

        // The state is taken from the check box after the flip.
        this.settingsPackage.selected = view.findViewById(R.id.pic_item_cb).isSelected();

        // The map is keyed by path, so rows that share a path share one entry.
        SPSettingsAdapter.getSelectedMap(this.adapter).put(this.settingsPackage.path, settingsPackage.selected);

        if (SPSettingsAdapter.getSelectionListener(this.adapter) != null) {

            // The total is the adapter's row count, while the selected count comes from the map's
            // true values. For example, 8 rows with 3 true entries give a total of 8 and 3
            // selected.
            int sumCount = this.adapter.getCount();

            int selectedCount = 0;

            Iterator iter = SPSettingsAdapter.getSelectedMap(this.adapter).values().iterator();

            while (iter.hasNext()) {

                boolean selected = ((Boolean) iter.next()).booleanValue();
                if (!selected)
                    continue;

                selectedCount++;

            }

            String summary = "共" + sumCount + "选项,已选" + selectedCount + "个";

            // The size argument is passed as 0.
            SPSettingsAdapter.getSelectionListener(this.adapter).onSelectionChanged(SPSettingsAdapter.isAllSelected(adapter),
                    0,  summary);

        }

        // Logs a slot id made of "02_" plus this row's position, with 200 and "1" or "0" for the
        // new state. This runs whether or not a listener exists.
        SubItemActivity.reportSlotStatusEvent(SPSettingsAdapter.getContext(this.adapter), "02_" + this.position,
                200, settingsPackage.selected ? "1" : "0", "");

        this.adapter.notifyDataSetChanged();

    }

}
