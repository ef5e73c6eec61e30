package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.FileViewBaseObserverImpl;

/** The stop button beside the progress of a file sent with the computer: pauses the transfer. */
public class DataLineClickListener implements View.OnClickListener {
	private final FileViewBaseObserverImpl view;

	public DataLineClickListener(FileViewBaseObserverImpl view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		this.view.pauseRecord();
		this.view.updateFileState();
	}
}
