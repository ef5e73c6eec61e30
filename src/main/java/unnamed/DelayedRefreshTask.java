package unnamed;

import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.mobileqq.activity.ViewHolder;

/** Draws the chat list again a while after a row asked for it. */
public class DelayedRefreshTask implements Runnable
{
	private final ChatAdapter adapter;
	private final ViewHolder holder;

	public DelayedRefreshTask(ChatAdapter adapter, ViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void run()
	{
		adapter.notifyDataSetChanged();
	}
}
