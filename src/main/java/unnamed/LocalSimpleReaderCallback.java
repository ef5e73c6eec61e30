package unnamed;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalSimpleFileView;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewListener;
import com.tencent.smtt.sdk.TbsReaderView;

/**
 * The document reader of a local file: a tap in it (action 5000) hides or shows the screen's bars.
 */
public class LocalSimpleReaderCallback implements TbsReaderView.ReaderCallback {
	private static final int ACTION_TOGGLE_BARS = 5000;

	private final LocalSimpleFileView view;
	private boolean fullScreen;

	public LocalSimpleReaderCallback(LocalSimpleFileView view) {
		this.view = view;
	}

	@Override
	public void onCallBackAction(Integer actionType, Object args, Object result) {
		if (actionType == null || actionType.intValue() != ACTION_TOGGLE_BARS) {
			return;
		}
		IFileViewListener listener = LocalSimpleFileView.accessFileViewListener(this.view);
		if (listener != null) {
			this.fullScreen = !this.fullScreen;
			listener.setFullScreen(this.fullScreen);
		}
	}
}
