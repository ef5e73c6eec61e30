package unnamed;

import android.widget.TextView;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.FileViewBaseObserverImpl;

/** Sets a file name on its view, fitted to the view's width (run once the view is laid out). */
public class SetTextRunnable implements Runnable {
	private final FileViewBaseObserverImpl view;
	private final TextView textView;
	private final String text;

	public SetTextRunnable(FileViewBaseObserverImpl view, TextView textView, String text) {
		this.view = view;
		this.textView = textView;
		this.text = text;
	}

	@Override
	public void run() {
		this.textView.setText(FileViewBaseObserverImpl.fitFileName(this.textView, this.text));
	}
}
