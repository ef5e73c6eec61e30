package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.tencent.mobileqq.activity.ForwardRecentActivity;

import com.tencent.mobileqq.favorites.util.Util;
import com.tencent.mobileqq.R;

/** The results that a favorite's detail screen gets back from the screens its actions open. */
public class FavoriteResultHelper {
	/** The contact list that a favorite is forwarded through (ForwardRecentActivity). */
	public static final int REQUEST_FORWARD = 21;

	/**
	 * Hands a favorite of text and pictures to the contact list as one mixed message
	 * (forward_type 10): the summary's text (and thumbnail) to show, the sections
	 * (ForwardUtils.Section_Text / Section_Pic) to send.
	 */
	public static void forward(Activity activity, List summary, List sections) {
		Intent intent = new Intent(activity, ForwardRecentActivity.class);
		intent.putExtra("forward_type", 10);
		if (summary.size() > 0) {
			intent.putExtra("forward_text", (String) summary.get(0));
		}
		if (summary.size() > 1) {
			intent.putExtra("forward_thumb", (String) summary.get(1));
		}
		intent.putExtra("forward_composite", (Serializable) new ArrayList(sections));
		activity.startActivityForResult(intent, REQUEST_FORWARD);
	}

	/** A forward that reached a chat is confirmed with a toast; a cancelled one changes nothing. */
	public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_FORWARD && resultCode == Activity.RESULT_OK) {
			Util.showToastMsg(activity, R.string.favorite_forwarded, 2);
		}
	}
}
