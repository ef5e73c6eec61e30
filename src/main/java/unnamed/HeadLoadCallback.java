package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyrevel.CyreVelBitmapManager;
import com.cyrevel.CyreVelObserver;
import com.cyrevel.activity.CyreVelStatusHistoryActivity;
import com.cyrevel.application.CyreVelRuntime;

/** Told by the head manager that uin's head image file has come: shows it in the head view. */
public class HeadLoadCallback implements CyreVelObserver {
	private final CyreVelStatusHistoryActivity activity;
	private final ImageView headView;
	private final String uin;

	public HeadLoadCallback(CyreVelStatusHistoryActivity activity, ImageView headView, String uin) {
		this.activity = activity;
		this.headView = headView;
		this.uin = uin;
	}

	@Override
	public boolean accepts(Object filter) {
		return this.uin != null && this.uin.equals(filter);
	}

	@Override
	public void onNotify(Object path) {
		CyreVelBitmapManager bitmapManager = (CyreVelBitmapManager) this.activity.runtime.getManager(CyreVelRuntime.BITMAP_MANAGER);
		final Bitmap bitmap = bitmapManager.getBitmap(this.uin, (String) path);
		if (bitmap != null) {
			this.activity.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					headView.setImageBitmap(bitmap);
				}
			});
		}
	}
}
