package cooperation.qzone.webviewwrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A web view that the app makes for the live video plug-in, which warms it up once and keeps it.
 */
public interface IWebviewWrapper {
    /** Sets the web view up for the activity; the intent carries the url to load. */
    void onInit(Activity activity, Intent intent, Bundle savedInstanceState, IWebviewListener listener);

    void onDestroy();
}
