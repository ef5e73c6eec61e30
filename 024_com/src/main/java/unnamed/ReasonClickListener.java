/*
 * Opens a reason-choosing dialog for one row of ReasonListAdapter when that row is tapped.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

class ReasonClickListener implements View.OnClickListener {
    final ReasonListAdapter adapter;
    final ReasonViewHolder holder;
    final ReasonItem item;
    final int position;

    ReasonClickListener(ReasonListAdapter adapter, ReasonViewHolder holder, ReasonItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The dialog is stored on the adapter so ReasonSelectCallback can dismiss it later, and
        // each tap replaces the one stored before; the adapter's context must be an Activity for
        // the cast. The dialog is shown anchored at the row's reason text.
        this.adapter.activeDialog = new ReasonDialog
                (((Activity) this.adapter.context),
                        new ReasonSelectCallback(this),
                        this.item.reportOptions, this.item.reportType);
        this.adapter.activeDialog.showAt(this.holder.reasonView);
    }
}
