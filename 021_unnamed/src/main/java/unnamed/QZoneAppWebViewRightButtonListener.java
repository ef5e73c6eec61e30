/*
 * Handles clicks on the QZoneAppWebViewActivity's right title-bar button by running
 * JsBridge.callback in the loaded page with the activity's stored callback id.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.tencent.open.base.LogUtility;
import com.tencent.plugin.qappcenter.QZoneAppWebViewActivity;

public class QZoneAppWebViewRightButtonListener implements View.OnClickListener
{
    final QZoneAppWebViewActivity activity;

    public QZoneAppWebViewRightButtonListener(QZoneAppWebViewActivity activity)
    {
        this.activity= activity;
    }
    @Override
    public void onClick(View view)
    {
        LogUtility.b("IphoneTitleBarActivity", "on RightButton click!");
        // If the id is null or empty, no script is sent, though the click is still logged.
        if(TextUtils.isEmpty(activity.callbackId) == false) //回调函数id
        {
            // The trailing void(0) makes the javascript: URL evaluate to undefined, so the current
            // page is not replaced by a result.
            activity.webView.loadUrl("javascript:JsBridge.callback(\"" + activity.callbackId + "\");void(0);");
        }
    }
}
