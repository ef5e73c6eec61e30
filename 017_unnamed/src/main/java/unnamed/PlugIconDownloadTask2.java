/*
 * Downloads one plug's icon from its iconUrl, through the config manager, into a private app file
 * named after the plug id.
 */
package unnamed;

import com.tencent.mobileqq.activity.PlugMgrActivity;
import com.tencent.mobileqq.data.Plug;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class PlugIconDownloadTask2 implements Runnable {
	final PlugMgrActivity activity;
	final Plug plug;

	public PlugIconDownloadTask2(PlugMgrActivity activity, Plug plug) {
		this.activity = activity;
		this.plug = plug;
	}

	@Override
	public void run() {
		File file;
		try {
			// getFileStreamPath throws IllegalArgumentException when the name contains a path
			// separator, so an id like that ends the task without a download.
			file = this.activity.getFileStreamPath(this.plug.id);
            if(file == null)
				return;
		} catch (IllegalArgumentException e) {
			return;
		}

		try {
			if (this.activity.app.getConfig().getConfigManager() != null) {
				this.activity.app.getConfig().getConfigManager().downloadIcon(this.plug.id, new URL(this.plug.iconUrl), file);
			}
		} catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
