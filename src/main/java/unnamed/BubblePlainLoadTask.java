package unnamed;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.chat.BubbleInfo;

/**
 * Loads the one picture of a downloaded text bubble off the main thread, keeps it in the image
 * cache under the bubble's key, and sets it on the views that waited for it (the friendViews).
 */
public class BubblePlainLoadTask extends AsyncTask<Void, Void, Drawable>
{
	final BubbleInfo info;
	private final QQAppInterface app;
	private final String path;
	private final String cacheKey;

	public BubblePlainLoadTask(BubbleInfo info, QQAppInterface app, String path, StringBuffer cacheKey, boolean isUserBubble)
	{
		this.info = info;
		this.app = app;
		this.path = path;
		this.cacheKey = cacheKey.toString();
	}

	@Override
	protected Drawable doInBackground(Void... params)
	{
		Pair<Drawable, Integer> loaded = BubbleInfo.getDrawable(app, path);
		if (loaded == null) {
			return null;
		}
		if (BaseApplicationImpl.sImageCache != null) {
			BaseApplicationImpl.sImageCache.put(cacheKey,
					new Pair<Drawable.ConstantState, Integer>(loaded.first.getConstantState(), loaded.second));
		}
		return loaded.first;
	}

	@Override
	protected void onPostExecute(Drawable drawable)
	{
		info.friendBubbleLoading = false;
		List<View> views;
		synchronized (info.friendViews) {
			views = new ArrayList<View>(info.friendViews);
			info.friendViews.clear();
		}
		if (drawable == null) {
			return;
		}
		for (View view : views) {
			Drawable.ConstantState state = drawable.getConstantState();
			info.applyBackground(view, state == null ? drawable : state.newDrawable(app.getApplication().getResources()));
		}
	}
}
