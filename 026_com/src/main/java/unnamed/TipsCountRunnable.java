/*
 * Fetches the server contact count on whichever thread runs it, then posts a TipsUpdateRunnable to
 * the download activity's UI thread, since only that thread may change its views.
 */
package unnamed;

import com.belnonor.activity.BelnoNorDownloadActivity;
import com.belnonor.logic.TipsLogic;

public class TipsCountRunnable

        implements Runnable
{
    final BelnoNorDownloadActivity activity;

    public TipsCountRunnable(BelnoNorDownloadActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        int i = new TipsLogic().getServerContactCount();
        this.activity.runOnUiThread(new TipsUpdateRunnable(this, i));
    }
}
