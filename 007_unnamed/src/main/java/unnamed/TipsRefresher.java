/*
 * Runnable for the start screen that, in mode 1, sets the call button's text size and shows it,
 * refreshes the hangup button and sets its text size. It acts only when the title provider has
 * text; other modes do nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.av.activity.StartVideoChatUI;

public class TipsRefresher
	implements Runnable
{
	private int mode;
	final StartVideoChatUI ui;
	
	public TipsRefresher(StartVideoChatUI ui, int i) {
		this.ui = ui;
        this.mode = -1;
        this.mode = i;
	}
	
	@Override
	public void run() {
		switch (mode) {
			case 1: {
				if (!TextUtils.isEmpty(ui.titleProvider.getText())) {
					ui.callButton.setTextSize(16F);
					ui.callButton.setVisibility(0);
					ui.hangupButton.refresh();
		            ui.hangupButton.setTextSize(16F);
				}
				break;
			}
		}
		
	}
	
}
