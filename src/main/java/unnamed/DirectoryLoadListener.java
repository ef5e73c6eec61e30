package unnamed;

import com.tencent.qphone.base.util.QLog;
import com.tencent.mobileqq.transfile.filebrowser.FileController;

/** Told by the browser's list when the folder that FileController entered is shown. */
public class DirectoryLoadListener implements Runnable
{
	final FileController controller;

	public DirectoryLoadListener(FileController controller)
	{
		this.controller = controller;
	}

	@Override
	public void run()
	{
		if (QLog.isColorLevel()) {
			QLog.d("FileBrowser", QLog.CLR, "shown: " + controller.getCurrentPath());
		}
	}
}
