/*
 * Background task for HornSubmitClickListener that publishes the listener's content with the
 * activity's requestContext as read at run time.
 */
package unnamed;

import com.tencent.mobileqq.activity.BaseHornListActivity;

class HornSubmitRunnable
    implements Runnable
{

    HornSubmitRunnable(HornSubmitClickListener horndetailactivity_2)
    {
        listener = horndetailactivity_2;
    }

    @Override
    public void run()
    {
        BaseHornListActivity.mHornHandler.publishHorn(listener.content, listener.activity.requestContext);
    }

    final HornSubmitClickListener listener;
}
