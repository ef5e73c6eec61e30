/*
 * Toggles every item in one group of the APK list when that group's header is clicked, then
 * refreshes the list and notifies the selection listener.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.switchphone.SPApkAdapterNew;

public class ApkSelectAllListener implements View.OnClickListener {

    final SPApkAdapterNew adapter;

    final int position;

    public ApkSelectAllListener(SPApkAdapterNew spApkAdapterNew, int i) {
        this.adapter = spApkAdapterNew;
        this.position = i;
    }

    @Override
    public void onClick(View view) {

        int realPos = this.position;

        // With no selected group the only section is the unselected one, so any position is
        // treated as group 1.
        if (SPApkAdapterNew.getSelectedApks(this.adapter).size() == 0)
            realPos = 1;

        int headBeginPosition = realPos == 0 ? 0 : SPApkAdapterNew.getSelectedApks(this.adapter).size();

        // E.g. 2 selected and 3 unselected with position 1 gives the range 2 to 5, matching the
        // items order.
        int tailEndPosition = (realPos == 0) ? (headBeginPosition + SPApkAdapterNew.getSelectedApks(this.adapter).size())
                : (headBeginPosition + SPApkAdapterNew.getUnselectedApks(this.adapter).size());

        // Every item in the range is set to the opposite of this group-wide state.
        boolean isSelect = this.adapter.isGroupSelected(realPos);

        if (this.adapter.selectedChangeListener != null) {

            for (int k = headBeginPosition; k < tailEndPosition; k++) {
                this.adapter.checkedStates.set(k, !isSelect);
            }

            this.adapter.notifyDataSetChanged();
        }

        // Called with size 0 and an empty summary.
        if (this.adapter.selectedChangeListener != null)
            this.adapter.selectedChangeListener.onSelectionChanged(this.adapter.isAllChecked(),0,"");

    }

}
