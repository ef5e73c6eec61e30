package unnamed;

import com.tencent.mobileqq.transfile.filebrowser.FileLoader;
import com.tencent.qphone.base.util.QLog;

/** Told by the browser's list when the folder that FileLoader loaded in the background is shown. */
public class LoadCompleteListener implements Runnable
{
	final FileLoader loader;

	public LoadCompleteListener(FileLoader loader)
	{
		this.loader = loader;
	}

	@Override
	public void run()
	{
		if (QLog.isColorLevel()) {
			QLog.d("FileBrowser", QLog.CLR, "file list loaded");
		}
	}
}
