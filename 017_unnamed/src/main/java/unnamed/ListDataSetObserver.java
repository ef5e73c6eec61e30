/*
 * Data-set observer that keeps the base AdapterDataSetObserver handling and, after both a change
 * and an invalidation, also calls c() on the list's a_5.
 */
package unnamed;

import com.tencent.widget.AbsListView;
import com.tencent.widget.AdapterView;

public class ListDataSetObserver extends AdapterView.AdapterDataSetObserver {
    final AbsListView listView;

    public ListDataSetObserver(AbsListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // a_5 may be null; then only the base handling runs.
        if (listView.a_5 != null) {
            listView.a_5.c();
        }
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
        if (listView.a_5 != null) {
            listView.a_5.c();
        }
    }
}
