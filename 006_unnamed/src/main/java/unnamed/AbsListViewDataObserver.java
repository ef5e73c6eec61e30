/*
 * Observes the list's adapter. After the base observer has handled a data change or an
 * invalidation, it asks the list's empty-state helper to refresh, if one is attached.
 */
package unnamed;

import com.tencent.widget.AbsListView;
import com.tencent.widget.AdapterView;

/**
 * 观察有无数据变化
 *
 */
public class AbsListViewDataObserver extends AdapterView.AdapterDataSetObserver 
{
	final AbsListView view;
	
	public AbsListViewDataObserver(AbsListView parameter)
	{
		super(parameter);
		this.view = parameter;
	}
	
	public void onChanged()
	{
		super.onChanged();
		if (this.view.emptyHelper != null) {
			this.view.emptyHelper.refresh();
		}
	}

	public void onInvalidated()
	{
		super.onInvalidated();
		if (this.view.emptyHelper != null) {
			this.view.emptyHelper.refresh();
		}
	}
}
