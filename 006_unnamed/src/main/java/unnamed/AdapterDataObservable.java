/*
 * Sends item-level change events to the observers registered on an adapter. The events are a range
 * changed, inserted or removed, or a list of changed positions. Observers that understand ranges
 * can update only the affected rows, while plain DataSetObservers still refresh the whole list.
 * Each method takes the same two range integers, or the position list, and passes them on
 * unchanged without checking them.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.tencent.widget.XBaseAdapter;

public class AdapterDataObservable extends DataSetObservable
{
  /**
   * Adapter this observable was created for; none of the notify methods read it.
   */
  final XBaseAdapter adapter;

  public AdapterDataObservable(XBaseAdapter paramXBaseAdapter)
  {
    this.adapter = paramXBaseAdapter;
  }
  
  // Observers are walked from the last one; observers that are not AdapterDataObserver only get onChanged().
  public void notifyItemRangeChanged(int paramInt1, int paramInt2)
  {
    // Observer registration and removal in DataSetObservable also lock mObservers, so the list
    // cannot change under this loop while the lock is held.
    synchronized (this.mObservers)
    {
      // Walking from the highest index means an observer that removes itself during its callback
      // shifts only entries that were already visited.
      for (int i = this.mObservers.size() - 1; i >= 0; i--)
      {
        DataSetObserver localDataSetObserver = this.mObservers.get(i);
        if ((localDataSetObserver instanceof AdapterDataObserver)) {
          ((AdapterDataObserver)localDataSetObserver).notifyItemRangeChanged(paramInt1, paramInt2);
        } else {
          localDataSetObserver.onChanged();
        }
      }
    }
  }
  
  public void notifyItemRangeInserted(int paramInt1, int paramInt2)
  {
    synchronized (this.mObservers)
    {
      for (int i = this.mObservers.size() - 1; i >= 0; i--)
      {
        DataSetObserver localDataSetObserver = this.mObservers.get(i);
        if ((localDataSetObserver instanceof AdapterDataObserver)) {
          ((AdapterDataObserver)localDataSetObserver).notifyItemRangeInserted(paramInt1, paramInt2);
        } else {
          localDataSetObserver.onChanged();
        }
      }
    }
  }
  
  /**
   * The varargs array goes to each range-aware observer as is. An empty call still reaches every
   * observer, and plain observers call onChanged() even then.
   */
  public void notifyItemsChanged(int... paramVarArgs)
  {
    synchronized (this.mObservers)
    {
      for (int i = this.mObservers.size() - 1; i >= 0; i--)
      {
        DataSetObserver localDataSetObserver = this.mObservers.get(i);
        if ((localDataSetObserver instanceof AdapterDataObserver)) {
          ((AdapterDataObserver)localDataSetObserver).notifyItemsChanged(paramVarArgs);
        } else {
          localDataSetObserver.onChanged();
        }
      }
    }
  }
  
  /**
   * Same dispatch as the methods above: a range-aware observer gets the removed range, and any
   * other observer gets onChanged().
   */
  public void notifyItemRangeRemoved(int paramInt1, int paramInt2)
  {
    for (int i = this.mObservers.size() - 1; i >= 0; i--)
    {
      DataSetObserver localDataSetObserver = this.mObservers.get(i);
      if ((localDataSetObserver instanceof AdapterDataObserver)) {
        ((AdapterDataObserver)localDataSetObserver).notifyItemRangeRemoved(paramInt1, paramInt2);
      } else {
        localDataSetObserver.onChanged();
      }
    }
  }
}
