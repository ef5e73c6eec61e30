/*
 * Click handler for one APK row. It flips that position's checked state in the adapter, makes the
 * row's check box show the new state, then reports a selection summary and redraws the list.
 */
package unnamed;

import android.util.Pair;
import android.view.View;

import com.tencent.huanji.switchphone.SPApkAdapterNew;

public class ApkItemCheckListener implements View.OnClickListener {

    final SPApkAdapterNew adapter;

    final int position;

    final ApkItemViewHolder holder;

    public ApkItemCheckListener(SPApkAdapterNew spApkAdapterNew, int i, ApkItemViewHolder viewHolder) {
        this.adapter = spApkAdapterNew;
        this.position = i;
        this.holder = viewHolder;
    }


    @Override
    public void onClick(View view) {

        this.adapter.toggleChecked(position);

        // The state is read back from the adapter rather than flipped on the view, so the check
        // box always follows checkedStates.
        if (this.adapter.isChecked(this.position)) {
            this.holder.checkBox.setSelected(true);
        } else {
            this.holder.checkBox.setSelected(false);
        }

        // The summary and redraw run only when a listener is set; without one, only the check box
        // view changes.
        if (this.adapter.selectedChangeListener != null) {

            // first is used as the selected count in the summary; second is cast to Long and
            // passed where other callers pass a byte total.
            Pair paris = this.adapter.getSelectedSizeInfo();

            String summary = null;

            summary = "共" + this.adapter.items.size() + "个应用,已选" + paris.first + "个";

            this.adapter.selectedChangeListener.onSelectionChanged(this.adapter.isAllChecked(),(Long) paris.second, summary);

            this.adapter.notifyDataSetChanged();

        }

    }

}
