/*
 * Puts a decoded head bitmap on one QlinkHeadImageView when a lookup result belongs to this view's
 * uin.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.qlink.data.QlinkBitmaps;
import com.tencent.qlink.widget.QlinkHeadImageView;

public class HeadBitmapCallback implements QlinkBitmaps.getHeadBitmapResultCallback {
	final QlinkHeadImageView view;
	final String uin;
	public HeadBitmapCallback(
			QlinkHeadImageView headView,
			String headUin) {
		view = headView;
		uin = headUin;
	}
	
	@Override
	public void onResult(String uin, int srcLen, int morePixels, Bitmap bitmap) {
		// The uin match ignores case, and an empty stored uin accepts nothing.
		if ((!TextUtils.isEmpty(this.uin)) && (this.uin.equalsIgnoreCase(uin))) {
			// Only results whose two size arguments both equal 128 are shown; any other size is
			// ignored.
			if ((128 == srcLen) && (128 == morePixels)) {
				view.setImageBitmap(bitmap);
			}

		}
	}
}
