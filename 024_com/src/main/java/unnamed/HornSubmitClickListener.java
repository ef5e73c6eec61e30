/*
 * Click handler that disables publishButton, publishes the content on a background thread through
 * HornSubmitRunnable and dismisses the host dialog; HornPublishObserver re-enables the button when
 * the result arrives.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.HornPublishActivity;

public class HornSubmitClickListener implements android.view.View.OnClickListener
{

    public HornSubmitClickListener(HornPublishActivity activity, String s)
    {
        this.activity = activity;
        content = s;
    }

    @Override
    public void onClick(View view)
    {
        activity.publishButton.setEnabled(false);
        activity.app.runInBackground(new HornSubmitRunnable(this));
        activity.host.dismissDialog();
    }

    final HornPublishActivity activity;
    final String content;
}
