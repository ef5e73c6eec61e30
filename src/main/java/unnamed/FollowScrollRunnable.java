package unnamed;

import com.tencent.qqreadinjoy.subscribe.SubscribeViewAdapter;

/** After a follow, scrolls the subscribe bar on by the follow distance. */
public class FollowScrollRunnable implements Runnable
{
	final SubscribeViewAdapter adapter;
	final int dx;

	public FollowScrollRunnable(SubscribeViewAdapter adapter, int dx)
	{
		this.adapter = adapter;
		this.dx = dx;
	}

	@Override
	public void run()
	{
		SubscribeViewAdapter.getSubscribeView(this.adapter).smoothScrollBy(this.dx, 0);
	}
}
