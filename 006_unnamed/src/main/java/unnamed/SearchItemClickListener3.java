/*
 * Sends a tapped search result to the main list view, then cancels the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.AdapterView;

class SearchItemClickListener3 implements AdapterView.OnItemClickListener{

    final ContactSearchDialog3 dialog;

    SearchItemClickListener3(ContactSearchDialog3 dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int paramInt, long paramLong)
    {
        // Only the row view identifies the item; adapter view, position and id are fixed values.
        dialog.listView.onItemClick(null, view, 0, 0L);
        dialog.cancel();
    }
}
