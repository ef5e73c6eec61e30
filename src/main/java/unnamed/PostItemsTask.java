package unnamed;

import com.tencent.mobileqq.activity.photo.LocalMediaInfo;
import com.tencent.mobileqq.activity.photo.PhotoListFlowActivity$MyAdapter;

import java.util.List;

/** Hands the scanned media to the photo strip's adapter on the UI thread. */
public class PostItemsTask implements Runnable
{
	final PhotoListFlowActivity$MyAdapter adapter;
	final List<LocalMediaInfo> items;

	public PostItemsTask(PhotoListFlowActivity$MyAdapter adapter, List<LocalMediaInfo> items)
	{
		this.adapter = adapter;
		this.items = items;
	}

	@Override
	public void run()
	{
		adapter.setItems(items);
	}
}
