package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyrevel.CyreVelObserver;
import com.cyrevel.activity.CyreVelStatusHistoryActivity;

/** Told by the bitmap manager that uin's head bitmap is ready: shows it in the head view. */
public class BitmapLoadCallback implements CyreVelObserver {
	private final CyreVelStatusHistoryActivity activity;
	private final ImageView headView;
	private final String uin;

	public BitmapLoadCallback(CyreVelStatusHistoryActivity activity, ImageView headView, String uin) {
		this.activity = activity;
		this.headView = headView;
		this.uin = uin;
	}

	@Override
	public boolean accepts(Object filter) {
		return this.uin != null && this.uin.equals(filter);
	}

	@Override
	public void onNotify(final Object bitmap) {
		if (bitmap instanceof Bitmap) {
			this.activity.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					headView.setImageBitmap((Bitmap) bitmap);
				}
			});
		}
	}
}
