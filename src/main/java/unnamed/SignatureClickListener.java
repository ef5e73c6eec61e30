package unnamed;

import android.content.Intent;
import android.view.View;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.EditActivity;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** The signature (or intro) line opens the text editor; its result comes back as request 1002
 * (signature) or 1001 (intro). */
public class SignatureClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;
	final int hintRes;

	public SignatureClickListener(FriendProfileActivity activity, int hintRes) {
		this.activity = activity;
		this.hintRes = hintRes;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, EditActivity.class);
		intent.putExtra("hint", activity.getString(hintRes));
		intent.putExtra("current", activity.signatureView.getText().toString());
		intent.putExtra("multiLine", true);
		activity.startActivityForResult(intent, hintRes == R.string.fp_intro_hint ? 1001 : 1002);
	}
}
