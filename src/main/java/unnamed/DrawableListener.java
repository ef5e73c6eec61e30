package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import com.cyrevel.CyreVelStatusManager;
import com.cyrevel.activity.CyreVelStatusHistoryActivity;
import com.cyrevel.activity.CyreVelStatusHistoryActivity$ItemViewHolder;
import com.tencent.image.URLDrawable;

/**
 * Told when a row's template background has loaded: the row then takes the template's text and
 * text color, as bindItemLayout does for a background that was already there.
 */
public class DrawableListener implements URLDrawable.URLDrawableListener {
	private final CyreVelStatusHistoryActivity activity;
	private final CyreVelStatusHistoryActivity$ItemViewHolder holder;

	public DrawableListener(CyreVelStatusHistoryActivity activity, CyreVelStatusHistoryActivity$ItemViewHolder holder) {
		this.activity = activity;
		this.holder = holder;
	}

	@Override
	public void onLoadSuccessed(URLDrawable drawable) {
		CyreVelStatusManager.setStatusText(this.activity.getResources(), this.holder.textView,
				CyreVelStatusHistoryActivity.getStatusManager(this.activity), this.holder.status, this.activity.runtime, false);
		if (!TextUtils.isEmpty(this.holder.templateInfo.fontColor)) {
			this.holder.contentText.setTextColor(Color.parseColor(this.holder.templateInfo.fontColor));
		}
	}

	@Override
	public void onLoadFialed(URLDrawable drawable, Throwable cause) {
	}

	@Override
	public void onLoadCanceled(URLDrawable drawable) {
	}

	@Override
	public void onLoadProgressed(URLDrawable drawable, int progress) {
	}
}
