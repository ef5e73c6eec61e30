package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.sc.activity.QZoneScreenShotActivity;
import com.tencent.sc.utils.ImageUtil;

import java.io.File;
import java.util.UUID;

/**
 * The picture source chosen in QZoneScreenShotActivity's dialog: item 0 picks a picture from the
 * album (answered under request 605), item 1 takes one with the camera into a new file under
 * sdcard/Qzone/qzonephoto, kept as the screen's imagePath (answered under request 600).
 */
public class ScreenShotItemClickListener implements DialogInterface.OnClickListener {

	private final QZoneScreenShotActivity activity;

	public ScreenShotItemClickListener(QZoneScreenShotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 605);
		} else {
			ImageUtil.checkDir();
			activity.imagePath = "sdcard/Qzone/qzonephoto/" + UUID.randomUUID().toString() + ".jpg";
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output", Uri.fromFile(new File(activity.imagePath)));
			activity.startActivityForResult(intent, 600);
		}
	}
}
