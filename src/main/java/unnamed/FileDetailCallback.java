package unnamed;

import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.mobileqq.activity.ViewHolder;
import com.tencent.mobileqq.app.BusinessObserver;

/**
 * Waits for the answer that a row of the chat list asked the account for; when it comes
 * successfully the list is drawn again with it. It listens once.
 */
public class FileDetailCallback implements BusinessObserver
{
	private final ChatAdapter adapter;
	private final ViewHolder holder;

	public FileDetailCallback(ChatAdapter adapter, ViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data)
	{
		adapter.app.removeObserver(this);
		if (isSuccess) {
			adapter.notifyDataSetChanged();
		}
	}
}
