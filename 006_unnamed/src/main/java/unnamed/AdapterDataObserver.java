/*
 * Receives data-set change callbacks for the MergeListAdapter given at construction; its onChanged
 * takes no action.
 */
package unnamed;

import android.database.DataSetObserver;

import com.syteria.detail.adapter.MergeListAdapter;

public class AdapterDataObserver extends DataSetObserver
{
  final MergeListAdapter adapter;

  public AdapterDataObserver(MergeListAdapter paramMergeListAdapter)
  {
    this.adapter = paramMergeListAdapter;
  }

  @Override
  public void onChanged()
  {
  }
}
