package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.activity.photo.PhotoListFlowActivity$MyAdapter;

/** Binds the cell itemView of the photo strip again to the item at position (on the UI thread). */
public class RefreshItemTask implements Runnable
{
	final PhotoListFlowActivity$MyAdapter adapter;
	final View view;
	final int position;
	final View itemView;

	public RefreshItemTask(PhotoListFlowActivity$MyAdapter adapter, View view, int position, View itemView)
	{
		this.adapter = adapter;
		this.view = view;
		this.position = position;
		this.itemView = itemView;
	}

	@Override
	public void run()
	{
		if (position >= 0 && position < adapter.getCount() && itemView.getParent() instanceof ViewGroup) {
			adapter.getView(position, itemView, (ViewGroup) itemView.getParent());
		}
	}
}
