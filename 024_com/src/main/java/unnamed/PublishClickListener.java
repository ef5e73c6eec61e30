/*
 * Click handler that resets the publish activity's state through resetPublishState and then
 * dismisses the host dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.HornPublishActivity;

public class PublishClickListener implements android.view.View.OnClickListener
{

    public PublishClickListener(HornPublishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.resetPublishState();
        activity.host.dismissDialog();
    }

    final HornPublishActivity activity;
}
