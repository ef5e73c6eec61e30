package unnamed;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

/**
 * The background check of the secret files (SecretFileUtil.startBackgroundCheck): the transfer
 * folder keeps the (encrypted) files of secret messages only while they can still be watched, so
 * the files not touched for a day are deleted.
 */
public class SecretFileCleanupThread extends Thread {
	static final long MAX_AGE = 24L * 60 * 60 * 1000;

	public SecretFileCleanupThread() {
		super("SecretFileCleanup");
	}

	@Override
	public void run() {
		File[] files = new File(AppConstants.SECRET_FILE_TRANSFER_PATH).listFiles();
		if (files == null) {
			return;
		}
		long now = System.currentTimeMillis();
		for (File f : files) {
			if (f.isFile() && now - f.lastModified() > MAX_AGE) {
				boolean deleted = f.delete();
				if (QLog.isColorLevel()) {
					QLog.d(SecretFileContents.TAG, 2, "cleanup " + f + " " + deleted);
				}
			}
		}
	}
}
