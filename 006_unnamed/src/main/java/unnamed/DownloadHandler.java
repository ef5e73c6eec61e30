/*
 * Runs webview and toast work on the given looper's thread. A message with what 0 carries a
 * JsCallbackPayload whose url is loaded into its webView. A message with what 1 carries a String
 * shown as a short toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.tencent.gamecenter.js.download.GCDownloadManager;
import com.tencent.open.adapter.CommonDataAdapter;

public class DownloadHandler extends Handler {
    final GCDownloadManager manager;

    public DownloadHandler(GCDownloadManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    public void handleMessage(Message message) {
        synchronized (message) {
            try {
                switch (message.what) {
                    case 0:
                        JsCallbackPayload payload = (JsCallbackPayload) message.obj;
                        // A null payload, url or webView makes the message a no-op.
                        if ((payload != null) && (payload.url != null) && (payload.webView != null)) {
                            payload.webView.loadUrl(payload.url);
                            break;
                        }
                        break;
                    case 1:
                        Toast.makeText(CommonDataAdapter.getInstance().getContext(), (String) message.obj, Toast.LENGTH_SHORT).show();
                        break;
                    // Any other what value is ignored.
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
