/*
 * On a tap, hands the tag's value and label, in that order, to whatever OnReasonSelectListener the
 * adapter holds at that moment.
 */
package unnamed;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final String label;
    final TagListAdapter adapter;
    final String value;

    TagClickListener(TagListAdapter adapter, String value, String label) {
        this.adapter = adapter;
        this.value = value;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onReasonSelected(this.value, label);
    }
}
