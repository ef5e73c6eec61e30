/*
 * Click listener that finishes the download activity passed to its constructor, so whatever view
 * it is attached to closes that screen when tapped.
 */
package unnamed;

import android.view.View;

import com.belnonor.activity.BelnoNorDownloadActivity;

public class FinishActivityListener
        implements View.OnClickListener
{
    final BelnoNorDownloadActivity activity;

    public FinishActivityListener(BelnoNorDownloadActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
