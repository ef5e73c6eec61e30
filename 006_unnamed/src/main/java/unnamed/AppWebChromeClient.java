/*
 * A plain WebChromeClient that only keeps a reference to its activity and overrides no callbacks.
 */
package unnamed;

import android.webkit.WebChromeClient;

import com.tencent.open.appcommon.AppViewBaseActivity;

public class AppWebChromeClient extends WebChromeClient {
    final AppViewBaseActivity activity;

    public AppWebChromeClient(AppViewBaseActivity activity) {
        this.activity = activity;
    }
}
