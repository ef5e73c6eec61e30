/*
 * Extends the platform DataSetObservable so an XBaseAdapter can report finer-grained changes. Each
 * notify method walks the inherited mObservers list from last to first. Observers that are
 * ScrollRangeListener instances get a callback carrying the affected positions, and any other
 * observer falls back to a plain onChanged. The list is the one filled by registerObserver and
 * unregisterObserver.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.tencent.widget.XBaseAdapter;

public class AdapterDataObservable extends DataSetObservable {
    final XBaseAdapter adapter;

    public AdapterDataObservable(XBaseAdapter xbaseadapter) {
        adapter = xbaseadapter;
    }

    /**
     * Hands both ints to onPositionChanged unchanged, and ScrollRangeListener defines their
     * meaning. Walking from the top index down means an observer that unregisters itself inside
     * its callback only shifts entries already visited.
     */
    public void notifyItemRangeChanged(int i, int j) {
        synchronized (mObservers) {
            int k = mObservers.size() - 1;
            while (k >= 0)  {
                DataSetObserver datasetobserver = mObservers.get(k);
                if (datasetobserver instanceof ScrollRangeListener) {
                    ((ScrollRangeListener)datasetobserver).onPositionChanged(i, j);
                } else {
                    datasetobserver.onChanged();
                }
                k--;
            }
        }
    }

    /**
     * Uses the same reverse walk under the same lock, but routes the pair to onRangeStart.
     */
    public void notifyItemRangeInserted(int i, int j) {
        synchronized (mObservers) {
            int k = mObservers.size() - 1;
            while (k >= 0)  {
                DataSetObserver datasetobserver = mObservers.get(k);
                if (datasetobserver instanceof ScrollRangeListener) {
                    ((ScrollRangeListener)datasetobserver).onRangeStart(i, j);
                } else {
                    datasetobserver.onChanged();
                }
                k--;
            }
        }
    }

    /**
     * Visits observers in the same reverse order and routes the pair to onRangeEnd.
     */
    public void notifyItemRangeRemoved(int i, int j) {
        for (int k = mObservers.size() - 1; k >= 0; k--) {
            DataSetObserver datasetobserver = mObservers.get(k);
            if (datasetobserver instanceof ScrollRangeListener) {
                ((ScrollRangeListener)datasetobserver).onRangeEnd(i, j);
            } else {
                datasetobserver.onChanged();
            }
        }
    }

    /**
     * Passes the varargs array as is, so a call with no arguments still sends a zero-length array
     * to ScrollRangeListener observers and onChanged to the rest.
     */
    public void notifyItemsChanged(int... ai) {
        synchronized (mObservers) {
            int i = mObservers.size() - 1;
            while (i >= 0)  {
                DataSetObserver datasetobserver = mObservers.get(i);
                if (datasetobserver instanceof ScrollRangeListener) {
                    ((ScrollRangeListener)datasetobserver).onPositionsChanged(ai);
                } else {
                    datasetobserver.onChanged();
                }
                i--;
            }
        }
    }
}
