/*
 * Runnable whose run only calls loadConfig on the QzoneBackupConfig it was given.
 */
package unnamed;

import com.syteria.component.network.downloader.QzoneBackupConfig;

public class BackupConfigTask implements Runnable {

    final QzoneBackupConfig config;

    public BackupConfigTask(QzoneBackupConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        this.config.loadConfig();
    }
}
