package cooperation.qzone.webviewwrapper;

/**
 * Told when the page in a wrapped web view has finished loading.
 */
public interface IWebviewListener {
    void onPageFinished();
}
