package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.favorites.util.Util;
import com.tencent.mobileqq.R;

/** The results that a favorite's detail screen gets back from the screens its actions open. */
public class FavoriteResultHelper {
	/** The contact list that a favorite is forwarded through (ForwardRecentActivity). */
	public static final int REQUEST_FORWARD = 21;

	/** A forward that reached a chat is confirmed with a toast; a cancelled one changes nothing. */
	public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_FORWARD && resultCode == Activity.RESULT_OK) {
			Util.showToastMsg(activity, R.string.favorite_forwarded, 2);
		}
	}
}
