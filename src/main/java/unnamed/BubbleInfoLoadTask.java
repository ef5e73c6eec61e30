package unnamed;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.bubble.BubbleSettingManager;
import com.tencent.mobileqq.chat.BubbleInfo;

/**
 * Reads a downloaded bubble's setting off the main thread and keeps the bubble it makes in the
 * manager's cache; the chat list is then redrawn so its messages show the bubble.
 */
public class BubbleInfoLoadTask extends AsyncTask<Void, Void, BubbleInfo>
{
	final BubbleSettingManager manager;
	private final int bubbleId;
	private final Resources resources;
	private final BaseAdapter adapter;

	public BubbleInfoLoadTask(BubbleSettingManager manager, int bubbleId, Resources resources, BaseAdapter adapter)
	{
		this.manager = manager;
		this.bubbleId = bubbleId;
		this.resources = resources;
		this.adapter = adapter;
	}

	@Override
	protected BubbleInfo doInBackground(Void... params)
	{
		BubbleInfo info = manager.loadBubbleInfo(bubbleId, resources);
		if (info != null) {
			synchronized (manager.infoCache) {
				manager.infoCache.put(bubbleId, info);
			}
			synchronized (manager.resultCache) {
				manager.resultCache.put(bubbleId, Boolean.TRUE);
			}
		}
		return info;
	}

	@Override
	protected void onPostExecute(BubbleInfo info)
	{
		if (info != null && adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
