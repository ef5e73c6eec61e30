package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.FileViewBaseObserverImpl;

/** The stop button beside the progress of a troop file: stops its download. */
public class TroopClickListener implements View.OnClickListener {
	private final FileViewBaseObserverImpl view;

	public TroopClickListener(FileViewBaseObserverImpl view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		this.view.stopTroopDownload();
	}
}
