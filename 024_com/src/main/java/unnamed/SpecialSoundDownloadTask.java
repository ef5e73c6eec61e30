/*
 * Checks whether the manager holds the special sound named by info.fileName; if so it reports the
 * length of that file in the app's files directory to onDownloaded, otherwise it logs an error
 * with the sound id.
 */
package unnamed;

import com.tencent.mobileqq.activity.specialcare.QvipSpecialSoundManager;

import java.io.File;

public class SpecialSoundDownloadTask implements Runnable {
    final QvipSpecialSoundManager manager;
    final SpecialSoundInfo info;

    public SpecialSoundDownloadTask(QvipSpecialSoundManager manager, SpecialSoundInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        if (manager.hasSpecialSound(info.fileName)) {
            File file = new File(manager.context.getFilesDir(), info.fileName);
            // File.length returns 0 for a file that does not exist, so onDownloaded can receive 0.
            long fileLength = file != null ? file.length() : 0L;
            manager.onDownloaded(fileLength);
        } else {
            manager.logError("updateSpecialSound down fial, id=" + info.id);
        }
    }
}
