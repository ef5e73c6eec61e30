package unnamed;

import android.content.Intent;
import android.view.View;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.activity.MyBackgroundActivity;
import com.tencent.mobileqq.data.Card;

/** On one's own profile the cover opens the cover chooser (request 2001). */
public class VisitCountClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;
	final Card card;

	public VisitCountClickListener(FriendProfileActivity activity, Card card) {
		this.activity = activity;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyBackgroundActivity.class);
		intent.putExtra("index", FriendProfileActivity.getIndexFromFilekey(card.vBackground));
		activity.startActivityForResult(intent, 2001);
	}
}
