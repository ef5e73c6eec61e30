/*
 * Delayed task posted after a successful discussion modify: it closes the progress dialog if still
 * showing, then finishes the activity with RESULT_OK and an isNeedFinish extra set to true.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

class FinishDelayRunnable implements Runnable
{
    final DiscussionChangeObserver owner;

    FinishDelayRunnable(DiscussionChangeObserver o)
    {
        owner = o;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        if (owner.activity.progressDialog != null)
        {
            if (owner.activity.progressDialog.isShowing())
            {
                owner.activity.progressDialog.dismiss();
            }
        }

        // The result is set before finish() so the calling activity receives it.
        Intent intent = new Intent();
        intent.putExtra("isNeedFinish", true);
        owner.activity.setResult(Activity.RESULT_OK, intent);

        owner.activity.finish();
    }
}
