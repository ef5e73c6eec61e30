/*
 * Handles the positive button of a JavaScript-driven dialog: it fires the page's dialogCallback
 * event with 1, dismisses the dialog and clears the activity's jsAlertDialogShow flag.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.WebView;

import com.tencent.open.appcommon.AppViewBaseActivity;

public class JsDialogPositiveListener implements DialogInterface.OnClickListener {
    final AppViewBaseActivity activity;
    final WebView webView;

    public JsDialogPositiveListener(AppViewBaseActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.webView.loadUrl("javascript:QzoneApp.Api.event.fire('dialogCallback',1);");
        dialog.dismiss();
        this.activity.jsAlertDialogShow = false;
    }
}
