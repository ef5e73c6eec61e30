// Stands in for the document reader view of the maker's browser core (not part of this build): it
// shows no document, so it takes no file type (preOpen answers false) and opens nothing.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsReaderView extends FrameLayout {

	/** Told by the reader of what happens in it (an action code and its data). */
	public interface ReaderCallback {
		void onCallBackAction(Integer actionType, Object args, Object result);
	}

	private final ReaderCallback callback;

	public TbsReaderView(Context context, ReaderCallback callback) {
		super(context);
		this.callback = callback;
	}

	/** Whether the reader can show files with this extension; none here. */
	public boolean preOpen(String fileExt, boolean download) {
		return false;
	}

	/** Opens the file the bundle names; nothing is shown here. */
	public void openFile(Bundle bundle) {
	}

	/** The size the reader lays its page out for. */
	public void onSizeChanged(int width, int height) {
	}

	/** Lets go of the document. */
	public void onStop() {
	}
}
