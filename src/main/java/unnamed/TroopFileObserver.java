package unnamed;

import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.FileViewBaseObserverImpl;

/**
 * The viewer's listener among the app's troop observers, for the transfer of its troop file. The
 * troop requests of this app (BizTroopObserver's types) tell nothing of a troop file's transfer, whose
 * states TroopFileManager gives its own observers, so this one is only registered and removed; a click on
 * the stop button and the state at start (FileViewBaseObserverImpl.onTroopFileStatus) still show.
 */
public class TroopFileObserver extends BizTroopObserver {
	private final FileViewBaseObserverImpl view;

	public TroopFileObserver(FileViewBaseObserverImpl view) {
		this.view = view;
	}
}
