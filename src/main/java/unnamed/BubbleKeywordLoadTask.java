package unnamed;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.chat.BubbleInfo;

/**
 * Loads the two pictures of a downloaded bubble (normal and pressed) off the main thread, keeps
 * the bubble they make in the image cache under the bubble's key, and sets it on the views that
 * waited for it (the bubble's userViews).
 */
public class BubbleKeywordLoadTask extends AsyncTask<Void, Void, Drawable>
{
	final BubbleInfo info;
	private final QQAppInterface app;
	private final String normalPath;
	private final String pressedPath;
	private final String cacheKey;

	public BubbleKeywordLoadTask(BubbleInfo info, QQAppInterface app, String normalPath, String pressedPath,
			StringBuffer cacheKey, boolean isUserBubble, boolean isPtt)
	{
		this.info = info;
		this.app = app;
		this.normalPath = normalPath;
		this.pressedPath = pressedPath;
		this.cacheKey = cacheKey.toString();
	}

	@Override
	protected Drawable doInBackground(Void... params)
	{
		Pair<Drawable, Integer> pressed = BubbleInfo.getDrawable(app, pressedPath);
		Pair<Drawable, Integer> normal = BubbleInfo.getDrawable(app, normalPath);
		if (normal == null) {
			return null;
		}
		StateListDrawable sld = new StateListDrawable();
		// pressed first: the first matching state set wins
		if (pressed != null) {
			sld.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed.first);
		}
		sld.addState(new int[] { android.R.attr.state_enabled }, normal.first);
		sld.addState(new int[] { -android.R.attr.state_enabled }, normal.first);
		int size = normal.second + (pressed == null ? 0 : pressed.second);
		if (BaseApplicationImpl.sImageCache != null) {
			BaseApplicationImpl.sImageCache.put(cacheKey, new Pair<Drawable.ConstantState, Integer>(sld.getConstantState(), size));
		}
		return sld;
	}

	@Override
	protected void onPostExecute(Drawable drawable)
	{
		info.bubbleLoading = false;
		List<View> views;
		synchronized (info.userViews) {
			views = new ArrayList<View>(info.userViews);
			info.userViews.clear();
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
