package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.emoticonview.EmoticonLinearLayout;
import com.tencent.mobileqq.emoticonview.FavoriteEmoticonInfo;

/**
 * Shows the preview of a held favourite over its cell once the picture has loaded, as the layout
 * does at once for the other cells.
 */
public class FavoriteEmoticonCallback implements FavoriteEmoticonInfo.PreviewCallback
{
	final EmoticonLinearLayout layout;
	final View cell;

	public FavoriteEmoticonCallback(EmoticonLinearLayout layout, View cell)
	{
		this.layout = layout;
		this.cell = cell;
	}

	@Override
	public void onPreviewReady(FavoriteEmoticonInfo info, Drawable drawable)
	{
		if (drawable == null || !(cell.getContext() instanceof ChatActivity)) {
			return;
		}
		Rect hitRect = new Rect();
		cell.getGlobalVisibleRect(hitRect);
		((ChatActivity) cell.getContext()).showEmoticonPreview(drawable, hitRect, info);
	}
}
