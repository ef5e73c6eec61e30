package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.structmsg.AudioShareMsg;

/** What a tap on a music share card does: opens the card's page (its url). */
public class AudioShareHelper implements View.OnClickListener {
	final AudioShareMsg msg;

	public AudioShareHelper(AudioShareMsg msg) {
		this.msg = msg;
	}

	@Override
	public void onClick(View view) {
		if (TextUtils.isEmpty(msg.url)) {
			return;
		}
		Context context = view.getContext();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
