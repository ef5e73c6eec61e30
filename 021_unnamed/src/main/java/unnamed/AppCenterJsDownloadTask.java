/*
 * Holds an AppCenterJs, a Bundle and two flags until it is run. It then starts a download through
 * MyAppApi.startDownload, using the activity obtained from the AppCenterJs and passing the bundle
 * and both flags through unchanged.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.open.downloadnew.MyAppApi;
import com.tencent.plugin.qappcenter.js.AppCenterJs;

public class AppCenterJsDownloadTask  implements Runnable
{
    public AppCenterJsDownloadTask(AppCenterJs js, Bundle bundle, boolean flagOne, boolean flagTwo)
    {
        this.js= js;
        this.bundle= bundle;
        this.flagOne= flagOne;
        this.flagTwo= flagTwo;
    }
    final Bundle bundle;
    final AppCenterJs js;
    final boolean flagOne;
    final boolean flagTwo;

    public void run()
    {
        MyAppApi.getInstance().startDownload(AppCenterJs.getActivity(js), bundle, flagOne, flagTwo);
    }
}
