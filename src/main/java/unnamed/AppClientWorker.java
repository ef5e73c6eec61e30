package unnamed;

import com.tencent.open.applist.util.Common;
import com.tencent.open.applist.util.FileUtils;

import java.io.File;

/** The app list client's start-up work (AppClient.start): unpacks the bundled pages once, as its screens do on first use. */
public class AppClientWorker implements Runnable {
	@Override
	public void run() {
		if (Common.mContext != null && !new File(Common.getSystemFolderPath()).exists()) {
			FileUtils.copyAssets(Common.mContext, "Page", Common.getHomePath());
		}
	}
}
