/*
 * Click handler that either reloads the hello list in place or opens HelloListActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.HelloListActivity;
import com.tencent.mobileqq.activity.NearPeopleActivity;

public class HelloListClickListener implements View.OnClickListener {
	final NearPeopleActivity activity;

	public HelloListClickListener(NearPeopleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// When the activity's source is SOURCE_HELLO_LIST it reloads instead of starting another
		// HelloListActivity; otherwise it launches one tagged with SOURCE_NEARBY_LIST.
		if (this.activity.source == NearPeopleActivity.SOURCE_HELLO_LIST)
			NearPeopleActivity.reloadHelloList(this.activity);
		else
			this.activity.startActivity(new Intent(this.activity,
					HelloListActivity.class).putExtra(
					HelloListActivity.PARAM_SOURCE,
					HelloListActivity.SOURCE_NEARBY_LIST));
	}
}
