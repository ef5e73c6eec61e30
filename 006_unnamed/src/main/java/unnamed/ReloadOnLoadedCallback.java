/*
 * Passes HtmlCheckUpdate's load notification to the UI thread: when loaded fires, whatever its
 * string, it posts a ReloadRunnable2 to the browser activity.
 */
package unnamed;

import com.tencent.biz.common.util.LoadedCallBack;

class ReloadOnLoadedCallback implements LoadedCallBack
{
    ReloadOnLoadedCallback(UrlCheckCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void loaded(String s)
    {
        callback.activity.runOnUiThread(new ReloadRunnable2(this));
    }

    final UrlCheckCallback callback;
}
