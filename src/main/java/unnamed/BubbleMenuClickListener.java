package unnamed;

import android.view.View;

import com.tencent.mobileqq.troop.data.TroopFileInfo;
import com.tencent.mobileqq.troop.data.TroopFileItem$ClickListener;

/** The long-press menu of a troop file row; its one entry deletes the file. */
public class BubbleMenuClickListener implements View.OnClickListener {
	final TroopFileItem$ClickListener listener;
	final TroopFileInfo file;

	public BubbleMenuClickListener(TroopFileItem$ClickListener listener, TroopFileInfo file) {
		this.listener = listener;
		this.file = file;
	}

	@Override
	public void onClick(View v) {
		this.listener.deleteFile(this.file);
	}
}
