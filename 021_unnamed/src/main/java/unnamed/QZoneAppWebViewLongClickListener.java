/*
 * Consumes long clicks on the QZoneAppWebViewActivity's web view. It only logs under the
 * activity's log tag and returns true, which marks the event as handled.
 */
package unnamed;

import android.view.View;

import com.tencent.open.base.LogUtility;
import com.tencent.plugin.qappcenter.QZoneAppWebViewActivity;

public class QZoneAppWebViewLongClickListener implements View.OnLongClickListener
{
    final QZoneAppWebViewActivity activity;

    public QZoneAppWebViewLongClickListener(QZoneAppWebViewActivity activity)
    {
        this.activity= activity;
    }
    public  boolean onLongClick(View view)
    {
        LogUtility.c(activity.logTag, "webView onLongClick");
        return true;
    }
}
