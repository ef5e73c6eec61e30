/*
 * Bridges cursor change events into an XCursorAdapter by setting the adapter's dataValid flag
 * before re-broadcasting the change to the adapter's own observers.
 */
package unnamed;

import android.database.DataSetObserver;

import com.tencent.widget.XCursorAdapter;

public class CursorAdapterObserver extends DataSetObserver {

    final XCursorAdapter adapter;

    private CursorAdapterObserver(XCursorAdapter xcursoradapter) {
        adapter = xcursoradapter;
    }

    /**
     * Ignores the access argument and only delegates to the private constructor.
     */
    public CursorAdapterObserver(XCursorAdapter xcursoradapter, CursorObserverAccess access) {
        this(xcursoradapter);
    }

    @Override
    public void onChanged() {
        // The flag is set before notifying, so observers that query the adapter see the new
        // validity.
        adapter.dataValid = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.dataValid = false;
        adapter.notifyDataSetInvalidated();
    }
}
