package unnamed;

import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.filemanager.activity.MPFileVerifyPwdView;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.FileViewBaseObserverImpl;

/** The password typed on the panel of a file of the computer goes to the computer for its check. */
public class PwdVerifyCallback implements MPFileVerifyPwdView.Callback {
	private final FileViewBaseObserverImpl view;

	public PwdVerifyCallback(FileViewBaseObserverImpl view) {
		this.view = view;
	}

	@Override
	public void onVerify(String password) {
		if (this.view.getBrowser() == null) {
			return;
		}
		DataLineHandler handler = (DataLineHandler) this.view.getBrowser().getApp().getBusinessHandler(8);
		handler.getMpFileManager().verifyPassword(password);
	}
}
