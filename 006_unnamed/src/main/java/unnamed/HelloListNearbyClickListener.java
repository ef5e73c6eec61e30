/*
 * Handles the nearby button on the hello list. When the list was opened from the nearby list, it
 * calls an activity helper instead of opening a new screen. Otherwise it starts the nearby people
 * screen and marks the hello list as its source.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.HelloListActivity;
import com.tencent.mobileqq.activity.NearPeopleActivity;

public class HelloListNearbyClickListener implements View.OnClickListener {
    final HelloListActivity activity;

    public HelloListNearbyClickListener(HelloListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        if (HelloListActivity._access$000(this.activity) == HelloListActivity.SOURCE_NEARBY_LIST) {
            HelloListActivity._access$100(this.activity);
        } else {
            // The source extra tells the nearby people screen that it was opened from the hello
            // list.
            Intent localIntent1 = new Intent(this.activity.getBaseContext(), NearPeopleActivity.class).putExtra(NearPeopleActivity.PARAM_SOURCE, NearPeopleActivity.SOURCE_HELLO_LIST);
            this.activity.startActivity(localIntent1);
        }
    }

}
