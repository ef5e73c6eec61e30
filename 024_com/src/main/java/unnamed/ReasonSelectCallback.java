/*
 * Applies a reason chosen in the dialog to the clicked row: updates its shown text and the item's
 * text and id, reports the choice for top rows, then closes the adapter's dialog.
 */
package unnamed;

class ReasonSelectCallback
        implements OnReasonSelectListener
{
    final ReasonClickListener clickListener;

    ReasonSelectCallback(ReasonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onReasonSelected(String value, String reason) {
        this.clickListener.holder.reasonView.setText(reason);
        this.clickListener.item.reasonText = reason;
        this.clickListener.item.reasonId = value;

        if (this.clickListener.position < this.clickListener.adapter.topItems.size()) {
            this.clickListener.adapter.reportTitleReason(this.clickListener.position, this.clickListener.item);
        }

        // Assumes the adapter's activeDialog was set before the selection arrives.
        this.clickListener.adapter.activeDialog.dismiss();
    }
}
