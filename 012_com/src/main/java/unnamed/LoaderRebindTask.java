/*
 * Reloads APK info using the loader's loadType as read at run time, not as it was when the task
 * was built.
 */
package unnamed;

class LoaderRebindTask implements Runnable {

    final LoaderServiceConnection connection;

    LoaderRebindTask(LoaderServiceConnection loaderServiceConnection) {
        connection = loaderServiceConnection;
    }

    @Override
    public void run() {
        connection.loader.reloadApkInfos(connection.loader.loadType);
    }
}
