/*
 * Click handler that opens HornPublishActivity for a result with request code 0; on publish
 * success HornPublishObserver sets result 1 on its host before finishing it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.HornListActivity;
import com.tencent.mobileqq.activity.HornPublishActivity;

public class OpenPublishListener implements android.view.View.OnClickListener
{

    public OpenPublishListener(HornListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, HornPublishActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    final HornListActivity activity;
}
