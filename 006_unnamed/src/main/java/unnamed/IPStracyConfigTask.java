/*
 * Runnable whose run only calls loadConfig on the QzoneIPStracyConfig it was given.
 */
package unnamed;

import com.syteria.component.network.downloader.QzoneIPStracyConfig;

public class IPStracyConfigTask implements Runnable {
    final QzoneIPStracyConfig config;

    public IPStracyConfigTask(QzoneIPStracyConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        this.config.loadConfig();
    }
}
