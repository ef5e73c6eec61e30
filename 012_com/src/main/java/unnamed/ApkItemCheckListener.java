package unnamed;

import android.util.Pair;
import android.view.View;

import com.tencent.huanji.switchphone.SPApkAdapterNew;

/**
 * Toggles one APK row, syncs its checkbox from the adapter's state, and pushes a count and size
 * summary.
 */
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

        this.adapter.toggleSelection(position);

        if (this.adapter.isItemSelected(this.position)) {
            this.holder.checkBox.setSelected(true);
        } else {
            this.holder.checkBox.setSelected(false);
        }

        if (SPApkAdapterNew.getSelectionListener(this.adapter) != null) {

            // first is the selected count and second is the total size as a Long; the cast fails
            // if it holds another type.
            Pair paris = this.adapter.getSelectionSummary();

            String summary = null;

            summary = "共" + SPApkAdapterNew.getItemList(this.adapter).size() + "个应用,已选" + paris.first + "个";

            SPApkAdapterNew.getItemCountCallback(this.adapter).onSummaryChanged(this.adapter.getSourceTag(),(Long) paris.second, summary);

            // The refresh only happens when a selection listener exists.
            this.adapter.notifyDataSetChanged();

        }

    }

}
