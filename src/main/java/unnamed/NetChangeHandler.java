package unnamed;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.FileViewBaseObserverImpl;
import com.tencent.mobileqq.msf.sdk.handler.INetEventHandler;

/**
 * The network of the device changed while a file of the computer is shown: without a network the
 * link to the computer is gone.
 */
public class NetChangeHandler implements INetEventHandler {
	private final FileViewBaseObserverImpl view;

	public NetChangeHandler(FileViewBaseObserverImpl view) {
		this.view = view;
	}

	@Override
	public void onNetChangeEvent(boolean connected) {
		if (!connected) {
			this.view.onPcDisconnected();
		}
	}
}
